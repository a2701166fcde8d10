/*
 * Static helpers built on the SDK's stored context and the package manager: an installed-app check
 * by package name, the app's launcher label, and an activity start that reports failure as false.
 */
package com.bytedance.ug.sdk.share.impl.utils;

import android.content.Intent;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.impl.manager.ShareManager;

/** Whether a partner app is installed. */
public final class AppUtils {
    private AppUtils() {
    }

    /**
     * Uses the SDK's shared context, so it returns false until a context is set, and also for an
     * empty name. A NameNotFoundException from getPackageInfo is what signals that the package is
     * not installed.
     */
    public static boolean isInstalled(String packageName) {
        Context context = ShareManager.getInstance().getContext();
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The app's name as the launcher shows it. */
    public static String getAppName(Context context) {
        return context == null ? null : String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static boolean startActivity(Context context, Intent intent) {
        try {
            // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK. The
            // flag is added to the caller's own intent object.
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
