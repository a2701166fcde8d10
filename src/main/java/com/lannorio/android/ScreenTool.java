/*
 * Reads and changes the brightness of the current activity's window rather than the system
 * setting. The change runs on the UI thread through runOnUiThread, while the read happens on the
 * calling thread.
 */
package com.lannorio.android;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 支持安卓屏幕亮度调节<br/>
 * <ul>
 *     <li><b>getScreenBrightness</b>获取当前窗口屏幕亮度</li>
 *     <li><b>setScreenBrightness</b>调整当前窗口屏幕亮度</li>
 * <ul/>
 */
public final class ScreenTool {

    public static float getScreenBrightness() {
        return ActivityManager.getActivity().getWindow().getAttributes().screenBrightness;
    }

    public static void setScreenBrightness(final float brightness) {
        final Activity activity = ActivityManager.getActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Window window = activity.getWindow();
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                // In WindowManager.LayoutParams, values from 0 to 1 set the level and a negative
                // value falls back to the user's preferred brightness.
                layoutParams.screenBrightness = brightness;
                window.setAttributes(layoutParams);
            }
        });
    }
}
