/*
 * Static entry points that ask a component stub manager to assign a stub tag to an activity and to
 * track activity class names as they are created and destroyed. Each method first passes its
 * arguments to PatchProxy with patchRedirect and returns that result if one comes back; otherwise
 * it calls the manager obtained from CompManagerHelper. Any Throwable from the manager is logged
 * and swallowed, so callers never see an exception.
 */
package com.bytedance.thanos.hotupdate.comp.manager;

import android.content.pm.ActivityInfo;

import com.bytedance.thanos.hotupdate.comp.server.CompManagerHelper;
import com.bytedance.thanos.hotupdate.util.HotUpdateLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ActivityStubManager {
    /**
     * Redirect handed to every PatchProxy.proxy call below; the static methods pass null as the
     * target because there is no instance.
     */
    public static ChangeQuickRedirect patchRedirect;
    private static final String TAG = "ActivitySMC";

    public static String applyActivityStub(ActivityInfo activityInfo) {
        // A non-null result means the call was handled through the redirect, and its value is
        // returned unchanged as the tag.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activityInfo}, null, patchRedirect, true, "4441ac04010040930ead1db3ab260905");
        if (result != null) {
            return (String) result.result;
        }
        try {
            // The manager is chosen per activityInfo, so different activities may be served by
            // different managers.
            return CompManagerHelper.getActivityStubManager(activityInfo).getActivityTag(activityInfo);
        } catch (Throwable e) {
            HotUpdateLog.logInfo(TAG, "ActivityStubManagerCompat.applyForActivityStub(" + activityInfo + ") failed!", e);
        }
        // Null is returned only after a logged failure, so callers must treat null as no stub
        // assigned.
        return null;
    }

    public static void onActivityCreated(String clsName) {
        if (PatchProxy.proxy(new Object[]{clsName}, null, patchRedirect, true, "8ece67b68fb752291a62f3aeb635e8a9") != null) {
            return;
        }
        try {
            // Uses the current process's manager, not one chosen from component info, so the
            // registration is local to the calling process.
            CompManagerHelper.getActivityStubManagerOfCurrentProcess().registerPlugin(clsName);
        } catch (Throwable e) {
            HotUpdateLog.logInfo(TAG, "ActivityStubManagerCompat.notifyActivityOnCreate(" + clsName + ") failed!", e);
        }
    }

    public static void onActivityDestroyed(String clsName) {
        if (PatchProxy.proxy(new Object[]{clsName}, null, patchRedirect, true, "3882d636a061f39ad76080089d0defe9") != null) {
            return;
        }
        try {
            // Reverses the registration made in onActivityCreated for the same class name.
            CompManagerHelper.getActivityStubManagerOfCurrentProcess().unregisterPlugin(clsName);
        } catch (Throwable e) {
            HotUpdateLog.logInfo(TAG, "ActivityStubManagerCompat.notifyActivityOnDestroy(" + clsName + ") failed!", e);
        }
    }
}
