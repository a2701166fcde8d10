package com.elderex.p6cloudgame.utils;

import android.view.View;

/**
 * View helpers shared by the dialogs.
 */
public class ViewUtil {
    private static final long FAST_CLICK_INTERVAL = 500;

    /**
     * Disables the view for a short moment after a click, so a quick second tap does not run the
     * same action twice.
     */
    public static void fastClickAvoid(final View view) {
        if (view == null) {
            return;
        }
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, FAST_CLICK_INTERVAL);
    }
}
