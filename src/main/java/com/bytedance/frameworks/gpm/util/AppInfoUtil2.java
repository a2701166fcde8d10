package com.bytedance.frameworks.gpm.util;

import android.content.Context;
import android.content.pm.PackageInfo;

/** The app's version as the package manager knows it, and this library's version. */
public final class AppInfoUtil2 {
    private static final String SDK_VERSION = "1.0.0";

    private AppInfoUtil2() {
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Throwable e) {
            return null;
        }
    }

    /** The version code, or 0 before init. */
    public static int getBuildVersion(Context context) {
        PackageInfo info = context == null ? null : packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /** The version name, or "" before init. */
    public static String getAppVersion(Context context) {
        PackageInfo info = context == null ? null : packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getSDKVersion() {
        return SDK_VERSION;
    }
}
