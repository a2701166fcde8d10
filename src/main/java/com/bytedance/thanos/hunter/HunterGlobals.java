/*
 * Process-wide holder for the host app info and two flags; init stores appInfo and the SDK version
 * name once, and disable stops any later init from taking effect.
 */
package com.bytedance.thanos.hunter;

import com.bytedance.thanos.hunter.constant.HotUpdateConfig;
import com.meituan.robust.ChangeQuickRedirect;

public class HunterGlobals {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile boolean initialized = false;
    private static volatile boolean disabled = false;
    private static volatile HunterAppInfo appInfo = null;

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Synchronized so two callers can't both pass the guard; after the first successful call, or
     * once disabled, later calls change nothing.
     */
    public static synchronized void init(HunterAppInfo appInfo, String freighterVersionName, boolean pause) {
        if (disabled || initialized) {
            return;
        }

        HunterGlobals.appInfo = appInfo;
        HotUpdateConfig.sdkVersionName = freighterVersionName;
        initialized = true;
    }

    public static HunterAppInfo getAppInfo() {
        return appInfo;
    }

    /**
     * Only blocks future init calls; an earlier init and its stored appInfo stay in place.
     */
    public static void disable() {
        disabled = true;
    }

    public static boolean isDisabled() {
        return disabled;
    }
}
