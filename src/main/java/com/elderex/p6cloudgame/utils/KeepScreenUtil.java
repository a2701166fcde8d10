/*
 * Turns the window's keep-screen-on flag on or off for an activity, posting the change to the UI
 * thread so callers may use it from any thread.
 */
package com.elderex.p6cloudgame.utils;

import android.app.Activity;
import android.view.WindowManager;

public class KeepScreenUtil {

    public static void enableKeepScreen(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        });

    }

    public static void disableKeepScreen(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only this one flag is cleared; other window flags stay as they are.
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        });

    }
}
