/*
 * Hides the navigation bar and lays content out behind it, sticky-immersive so a swipe shows it
 * briefly; the assignment replaces any other system UI flags.
 */
package com.elderex.p6cloudgame.utils;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class NavigationBarUtil {
    public static void hideNavigationBar(Window window) {
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        window.setAttributes(layoutParams);
    }
}
