/*
 * Lazily picks a launcher-specific IconLocator from the default home app's package name and asks
 * it whether the given icon bounds are grid-aligned. The default launcher package is resolved from
 * the HOME intent and kept in a static cache. The chosen locator is kept in the singleton and
 * reused for later calls.
 */
package com.bytedance.usergrowth.data.deviceinfo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.text.TextUtils;

public class IconLocationResolver {
    private static final String TAG = "IconLocationGetter";
    private static String cachedLauncherPackage;
    private static volatile IconLocationResolver instance = null;

    /**
     * Indices 2 and 3 are read by getIconLocation, so reordering this array changes which locator
     * those launchers get.
     */
    private final String[] launcherPackages = new String[]{
            "com.huawei.android.launcher",
            "com.oppo.launcher",
            "com.android.launcher",
            "com.bbk.launcher2",
            "com.vivo.launcher",
            "com.miui.miuilite",
            "com.miui.home",
            "com.miui.miuihome",
            "com.miui.miuihome2",
            "com.miui.mihome",
            "com.miui.mihome2",
            "com.i.miui.launcher"
    };

    /**
     * Double-checked locking; instance is volatile, so a thread that sees it non-null also sees a
     * fully constructed object.
     */
    public static IconLocationResolver getInstance() {
        if (instance == null) {
            synchronized (IconLocationResolver.class) {
                if (instance == null) {
                    instance = new IconLocationResolver();
                }
            }
        }
        return instance;
    }

    private IconLocator locator;

    private IconLocationResolver() {
    }

    public int getIconLocation(Context context, Rect iconBounds) {
        if (null == context || null == iconBounds) {
            // Returns 0, the same value as IconLocator.UNKNOWN.
            return 0;
        }
        // The locator is chosen once and cached. When no branch matches, UNKNOWN is returned
        // without caching, so the lookup repeats on the next call. Example: "com.miui.home"
        // contains "miui" and gets an IconLocationChecker, and "com.bbk.launcher2" reaches the
        // same branch through index 3.
        if (locator == null) {
            String defaultLauncherPackage = getDefaultLauncherPackage(context);
            if (defaultLauncherPackage.contains("huawei")) {
                locator = new HuaweiIconLocator();
            } else if (defaultLauncherPackage.contains("oppo")
                    || launcherPackages[2].equals(defaultLauncherPackage)) {
                locator = new OppoIconLocator();
            } else if (defaultLauncherPackage.contains("miui")
                    || launcherPackages[3].equals(defaultLauncherPackage)
                    || defaultLauncherPackage.contains("vivo")) {
                locator = new IconLocationChecker(defaultLauncherPackage);
            } else {
                return IconLocator.UNKNOWN;
            }
        }
        return locator.getAlignment(context, iconBounds);
    }

    public boolean isLauncherPackage(String pkg) {
        if (TextUtils.isEmpty(pkg)) {
            return false;
        }
        for (String item : launcherPackages) {
            if (item.equals(pkg)) {
                return true;
            }
        }
        return false;
    }


    public static String getDefaultLauncherPackage(Context context) {
        if (null == context) {
            return null;
        }
        // Only a non-empty package is effectively cached; a failed lookup stores "" and is retried
        // on every call. A result from the "android" package is treated the same as no result.
        if (TextUtils.isEmpty(cachedLauncherPackage)) {
            final Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            final ResolveInfo res = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (null == res || res.activityInfo == null) {
                HostServices.logDebug("IconLocationGetter -> res == null || res.activityInfo == null");
                cachedLauncherPackage = "";
            } else {
                if ("android".equals(res.activityInfo.packageName)) {
                    HostServices.logDebug("IconLocationGetter -> " + res.activityInfo.packageName);
                    cachedLauncherPackage = "";
                } else {
                    cachedLauncherPackage = res.activityInfo.packageName;
                }
            }
        }
        return cachedLauncherPackage;
    }
}
