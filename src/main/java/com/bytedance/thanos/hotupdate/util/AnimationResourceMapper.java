/*
 * Rewrites the enter and exit animation ids of a reflectively intercepted call so they refer to
 * the same-named animations in ThanosApplication.oldResources, then forwards the call.
 * invokeWithResourceMapping swaps argument slots 2 and 3 through mapAnimationResourceId and
 * invokes the original Method. mapAnimationResourceId turns an id into its resource name via the
 * current application's Resources, then looks that name up as an anim in the old Resources. Every
 * lookup failure yields 0 instead of an exception.
 */
package com.bytedance.thanos.hotupdate.util;

import android.text.TextUtils;

import com.bytedance.thanos.ThanosApplication;
import com.bytedance.thanos.common.AppEnvironment;
import com.bytedance.thanos.common.util.LogUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AnimationResourceMapper {
    /**
     * Read by both methods' PatchProxy.proxy calls; a non-null result is returned as is and the
     * method's own body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;

    public static Object invokeWithResourceMapping(Object receiver, Method origin, Object[] originArgs) throws InvocationTargetException, IllegalAccessException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{receiver, origin, originArgs}, null, patchRedirect, true, "693fe52bc44c2ccf7fc57c1afde2e364");
        if (result != null) {
            return result.result;
        }
        // Both slots must hold Integer, or neither is mapped and the arguments pass through
        // unchanged. The array needs at least four elements. The mapped ids are written into
        // originArgs itself, so the caller's array sees them too.
        if (originArgs[2] instanceof Integer && originArgs[3] instanceof Integer) {
            int enterAnim = (int) originArgs[2];
            originArgs[2] = mapAnimationResourceId(enterAnim);
            int exitAnim = (int) originArgs[3];
            originArgs[3] = mapAnimationResourceId(exitAnim);
        }
        // Exceptions thrown by the target arrive wrapped in InvocationTargetException, as
        // Method.invoke reports them.
        return origin.invoke(receiver, originArgs);
    }


    /**
     * @param newResourceId 新包动画id
     * @return 老包对应的动画id
     */
    public static int mapAnimationResourceId(int newResourceId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(newResourceId)}, null, patchRedirect, true, "0fe773ee4716889c5fc887a1071e1834");
        if (result != null) {
            return (Integer) result.result;
        }
        // 0 is passed through unchanged and skips both resource lookups.
        if (newResourceId == 0) {
            return 0;
        }
        String resourceName;
        try {
            // getResourceName throws for an id it does not know; that case is caught below and
            // gives 0. A null application gives a null name, which the empty check then turns into
            // 0.
            resourceName = AppEnvironment.application != null ?
                    AppEnvironment.application.getResources().getResourceName(newResourceId) : null;
        } catch (Throwable e) {
            LogUtils2.error("TransitionAnimationMapUtils#map. The resource name corresponding to the new package resource id cannot be found " + newResourceId, e);
            return 0;
        }

        if (TextUtils.isEmpty(resourceName)) {
            LogUtils2.verbose("TransitionAnimationMapUtils#map. " +
                    "The resource name corresponding to the new package resource id was empty, id: " +
                    newResourceId);
            return 0;
        }

        // With no old Resources there is nothing to map into, so 0 is returned rather than the new
        // id.
        if (ThanosApplication.oldResources == null) {
            LogUtils2.verbose("TransitionAnimationMapUtils#map. " +
                    "ThanosApplication.oldResources is null");
            return 0;
        }

        try {
            // The name from getResourceName already has the full package:type/entry form, so the
            // type and package arguments act only as defaults. getIdentifier returns 0 when the
            // old resources have no such entry.
            return ThanosApplication.oldResources.getIdentifier(resourceName, "anim", AppEnvironment.application.getPackageName());
        } catch (Throwable e) {
            LogUtils2.error("TransitionAnimationMapUtils#map. The old resource id  cannot be found, resourceName: " + resourceName, e);
            return 0;
        }
    }
}
