package com.bytedance.ug.sdk.share.impl.utils;

import android.content.Context;

import com.bytedance.ug.sdk.share.api.entity.ShareContent2;
import com.bytedance.ug.sdk.share.impl.config.ShareConfig;

/** Tells the user a share failed (a toast through the host's or the SDK's panel config). */
public final class ShareErrorUtils {
    /** Set in debug mode: failures are logged too. */
    public static boolean enabled;

    private ShareErrorUtils() {
    }

    public static void showErrorTips(Context context, ShareContent2 content, int errorCode, int iconRes, int textRes) {
        if (enabled) {
            ShareLogger.error("share failed: " + errorCode);
        }
        if (context != null) {
            ShareConfig.getInstance().showToastWithIcon(context, content, errorCode, iconRes, textRes);
        }
    }

    public static void showError(Context context, ShareContent2 content, int errorCode, int textRes) {
        if (enabled) {
            ShareLogger.error("share failed: " + errorCode);
        }
        if (context != null) {
            ShareConfig.getInstance().showToast(context, content, errorCode, textRes);
        }
    }
}
