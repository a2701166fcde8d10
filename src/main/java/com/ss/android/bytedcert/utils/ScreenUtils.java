/*
 * Display and window-chrome helpers for activities. Screen size and dp conversion come from the
 * context's DisplayMetrics. Status and navigation bar colouring switches between light and dark
 * icons based on colour luminance. Other helpers set up a full-screen layout and compute the
 * radius of the circular scan frame that CircleInsideBgView draws. Each method first hands its
 * arguments to PatchProxy and returns early, or returns the proxied value, when a patch handles
 * the call.
 */
package com.ss.android.bytedcert.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.core.graphics.ColorUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.bytedcert.manager.AutoTestManager;

public class ScreenUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int getScreenHeight(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "0b59752d68277c57e641886da267739b");
        if (proxyResult != null) {
            return (int) proxyResult.result;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The value is in pixels for the current orientation, so it swaps with getScreenWidth when
        // the device rotates.
        return dm.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "ba06a5a2f040977a294fd952c44af09b");
        if (proxyResult != null) {
            return (int) proxyResult.result;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static float dpToPx(Context context, float dp) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, dp}, null, changeQuickRedirect, true, "6d09dc2af32bde5996f97a26fe1ac478");
        if (proxyResult != null) {
            return (float) proxyResult.result;
        }
        // The result scales by the display density; for example, 40 dp at a density of 2.75 gives
        // 110 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static void setStatusBarColorFromString(String color, Context context) {
        if (PatchProxy.proxy(new Object[]{color, context}, null, changeQuickRedirect, true, "cc59402a39e99afe5bfe12597e8d0742") != null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The context must be an Activity, because the cast fails for any other Context.
            Window window = ((Activity) context).getWindow();
            // Clearing the translucent flag and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what
            // lets setStatusBarColor take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" or a named colour, and
            // throws IllegalArgumentException for anything else.
            window.setStatusBarColor(Color.parseColor(color));

            //make status bar's text dark color
            View decorView = window.getDecorView();
            // Unlike setStatusBarColor, this path runs no luminance check, and it replaces every
            // other system UI visibility flag with the light-status-bar flag alone.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static void setStatusBarColor(Activity activity, @ColorInt int color) {
        if (PatchProxy.proxy(new Object[]{activity, color}, null, changeQuickRedirect, true, "3086386db4431d36a0215739a845cf47") != null) {
            return;
        }
        Window window = activity.getWindow();

        // 4.4版本没有状态栏颜色如此设置，window的颜色属性
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }

        // calculateLuminance returns 0 to 1. Black gives 0 and takes the white-icon branch, white
        // gives 1.0, and #808080 gives about 0.22, so mid grey still gets white icons.
        if (ColorUtils.calculateLuminance(color) < 0.5) {//由于状态栏是深色的，所以变成白色字体

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Only the light-status-bar bit is cleared, so any other visibility flags already
                // set survive.
                window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//文字白色
            }
        } else {//由于状态栏是浅色，所以变成深色字体

            // In the light branch, the assignment below overwrites the whole flag set instead of
            // OR-ing in the bit.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //文字深色
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

    }


    public static void setNavigationBarColor(Activity activity, @ColorInt int color) {
        if (PatchProxy.proxy(new Object[]{activity, color}, null, changeQuickRedirect, true, "00b90e23242c4eae1f2cbda3cd7b3187") != null) {
            return;
        }
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(color);
        }
        // The current flags are read first so that only the light-navigation-bar bit changes;
        // below O the value is written back unchanged.
        int visibility = activity.getWindow().getDecorView().getSystemUiVisibility();
        if (ColorUtils.calculateLuminance(color) < 0.5) { // if it is dark
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                visibility &= (~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);  // change text color to white
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                visibility |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;  // change text color to dark
            }
        }

        window.getDecorView().setSystemUiVisibility(visibility);
    }

    public static void setFullScreenLayout(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, "438c733ead8b3f1541be3f2d812ecdb4") != null) {
            return;
        }
        // A null activity makes the method a no-op instead of throwing.
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        // Content is laid out behind the status bar and the status bar is hidden; any flags set
        // earlier are replaced.
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // On P and later, the window may extend into a display cutout along the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        // The modified attributes only apply once they are passed back through setAttributes.
        window.setAttributes(params);
    }

    // 获取扫描框的半径
    public static float getFrameWidth(final Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "951c2f0ea19ecf26f9cfac1a2a66c1ef");
        if (result != null) {
            return (float) result.result;
        }
        // The width is taken from the default display through WindowManager rather than from
        // resources, so it does not depend on the view's own size.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int widthPixels = outMetrics.widthPixels;
        int heightPixels = outMetrics.heightPixels;
        // The radius is half of a fixed fraction of the screen width. With a width of 1080 it is
        // 1080 × 0.75910366 / 2 ≈ 409.9 px normally, and 1080 × 0.75 / 2 = 405 px in auto-test
        // mode.
        float ratio;
        if (AutoTestManager.getInstance().isAutoTest()) {
            ratio = widthPixels * 0.75f / 2.0f;
        } else {
            ratio = widthPixels * 0.75910366f / 2.0f;
        }
        return ratio;
    }

}
