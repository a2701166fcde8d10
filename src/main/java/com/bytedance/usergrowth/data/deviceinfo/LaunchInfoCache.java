/*
 * Static first-write-wins store for launch source bounds and referrer, written by lifecycle
 * callbacks and read within the package.
 */
package com.bytedance.usergrowth.data.deviceinfo;

import android.graphics.Rect;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * App start information cache
 */
public class LaunchInfoCache {
    public static ChangeQuickRedirect patchRedirect;
    private static Rect sourceBounds;
    private static String referrer;

    public static void setSourceBounds(Rect sourceBounds) {
        // Only the first non-null value is kept; null writes leave the slot open for a later
        // value.
        if (LaunchInfoCache.sourceBounds == null) {
            LaunchInfoCache.sourceBounds = sourceBounds;
        }
    }

    public static void setReferrer(String referrer) {
        if (LaunchInfoCache.referrer == null) {
            LaunchInfoCache.referrer = referrer;
        }
    }

    static Rect getSourceBounds() {
        return sourceBounds;
    }

    static String getReferrer() {
        return referrer;
    }
}
