package com.bytedance.sdk.open.aweme.utils;

import android.view.View;

/** True for a second click on the same view within half a second. */
public class NoDoubleClickUtils {
    private static final long INTERVAL_MS = 500;
    private static long lastClick;
    private static int lastViewId;

    public static boolean isDoubleClick(View view) {
        long now = System.currentTimeMillis();
        int id = view == null ? 0 : System.identityHashCode(view);
        boolean twice = id == lastViewId && now - lastClick < INTERVAL_MS;
        lastClick = now;
        lastViewId = id;
        return twice;
    }
}
