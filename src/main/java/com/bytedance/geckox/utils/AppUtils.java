/*
 * Gives the app's display label, falling back to the package name when the label is null or
 * loading it throws.
 */
package com.bytedance.geckox.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class AppUtils {
    private AppUtils() {
    }

    /** The app's label, else its package name. */
    public static String getAppName(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            CharSequence label = info.loadLabel(context.getPackageManager());
            return label == null ? context.getPackageName() : label.toString();
        } catch (Exception e) {
            // Any failure, such as the package manager throwing, falls back to the package name.
            return context.getPackageName();
        }
    }
}
