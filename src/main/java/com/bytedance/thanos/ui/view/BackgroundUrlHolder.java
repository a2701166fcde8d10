/*
 * Process-wide static slot for the background URL string; SwitchView reads it only in its
 * constructor, so it must be set before that view is built.
 */
package com.bytedance.thanos.ui.view;

import com.meituan.robust.ChangeQuickRedirect;

public class BackgroundUrlHolder { public static ChangeQuickRedirect changeQuickRedirect;
    public static String backgroundUrls;

    public static String getBackgroundUrls() {
        return backgroundUrls;
    }

    public static void setBackgroundUrls(String backgroundUrls) {
        BackgroundUrlHolder.backgroundUrls = backgroundUrls;
    }
}
