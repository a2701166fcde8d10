/*
 * Static entry points for the permission flow: hasPermission checks one permission against the
 * current grant state, and the two with overloads start a PermissionBuilder from an activity or a
 * fragment. Each method first lets PatchProxy supply a result and returns that result unchanged if
 * present.
 */
package com.tds.common.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PermissionUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean hasPermission(Context context, String permission) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, permission}, null, changeQuickRedirect,
                true, "ef510759a2598ee91e477c9b6dc5ada3");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        }
        // Runtime permission checks exist only from API 23; below that the method returns true for
        // any permission name without checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        } else {
            return true;
        }
    }

    public static PermissionBuilder with(Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true,
                "cb10cc418500fea364dd345724c3faaa");
        if (proxyResult != null) {
            return (PermissionBuilder) proxyResult.result;
        }
        return new PermissionBuilder(activity);
    }

    /**
     * The builder takes the fragment's activity at construction, so call this after the fragment
     * is attached.
     */
    public static PermissionBuilder with(Fragment fragment) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true,
                "7044fe3e196540e824c9302b3250f097");
        if (proxyResult != null) {
            return (PermissionBuilder) proxyResult.result;
        }
        return new PermissionBuilder(fragment);
    }
}
