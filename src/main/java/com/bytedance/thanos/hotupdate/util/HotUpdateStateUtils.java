package com.bytedance.thanos.hotupdate.util;

import com.bytedance.thanos.common.util.HotUpdateChecker;

/**
 * Records, while the hot update is loaded, whether this process runs the hot-update APK, so that
 * later readers (HotUpdateChecker.isHotUpdated) need not look at the APK path again.
 */
public class HotUpdateStateUtils {
    private static volatile boolean sHotUpdated;

    public static void updateState() {
        sHotUpdated = HotUpdateChecker.isCurrentProcessHotUpdated();
    }

    public static boolean isHotUpdated() {
        return sHotUpdated;
    }
}
