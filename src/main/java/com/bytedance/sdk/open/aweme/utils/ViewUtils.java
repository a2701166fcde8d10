package com.bytedance.sdk.open.aweme.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/**
 * The open SDK's status bar: a screen's image under a transparent bar (the placeholder view takes
 * its height), the bar's colour, and dark icons on a light bar.
 */
public class ViewUtils {
    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    public static void setStatusBarLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void setStatusBarTranslucentForImageView(Activity activity, int statusBarAlpha, View placeHolder) {
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        activity.getWindow().setStatusBarColor(Color.argb(statusBarAlpha, 0, 0, 0));
        if (placeHolder != null) {
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            ViewGroup.LayoutParams params = placeHolder.getLayoutParams();
            if (id > 0 && params != null) {
                params.height = activity.getResources().getDimensionPixelSize(id);
                placeHolder.setLayoutParams(params);
            }
        }
    }
}
