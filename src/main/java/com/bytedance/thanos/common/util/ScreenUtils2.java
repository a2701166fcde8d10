/*
 * Reads screen geometry for an Activity or Context: orientation, the content view and its visible
 * frame, system bar heights, full display size, and a centered strip. getCenteredRect combines
 * getScreenSize with isPortrait to place the strip along the screen's shorter edge. Both bar
 * heights come from the platform's "android" dimen resources through getDimensionByName, which
 * yields 0 when a name is missing. Each method first lets PatchProxy supply the result.
 */
package com.bytedance.thanos.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ScreenUtils2 {
    /**
     * Passed to each PatchProxy.proxy call below; a non-null result replaces the method's own
     * computation.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isPortrait(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "6645bafdd8d6b83b1f152cd437c510e7");
        if (patchProxyResult != null) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // Orientation value 1 is Configuration.ORIENTATION_PORTRAIT; landscape and undefined both
        // give false.
        return context.getResources().getConfiguration().orientation == 1;
    }

    public static int getContentHeight(Activity activity) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, "7e120ce4ab90dca35b37ab39218f21dd");
        if (patchProxyResult != null) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        // View.getHeight is 0 until the content view has been laid out, so calling this too early
        // returns 0.
        return getContentView(activity).getHeight();
    }

    public static Rect getVisibleFrame(Activity activity) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, "4dd5f60dd86c575a229f5ba0fd7cf303");
        if (patchProxyResult != null) {
            return (Rect) patchProxyResult.result;
        }
        View contentView = getContentView(activity);
        Rect rect = new Rect();
        // Fills rect with the part of the window not covered by system decorations, in screen
        // coordinates.
        contentView.getWindowVisibleDisplayFrame(rect);
        return rect;
    }

    public static View getContentView(Activity activity) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, "d8654186056bca69cfe80c6486c4b8a9");
        if (patchProxyResult != null) {
            return (View) patchProxyResult.result;
        }
        // Looks up the view with the framework id android.R.id.content inside the window's decor
        // view.
        return activity.getWindow().getDecorView().findViewById(android.R.id.content);
    }

    public static int getNavigationBarHeight(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "d4b92a309b33d922e1732c08635a7d44");
        if (patchProxyResult != null) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        return getDimensionByName(context, "navigation_bar_height");
    }

    public static int getStatusBarHeight(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "f77351d34455fa366f2eb8620b54fdc2");
        if (patchProxyResult != null) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        return getDimensionByName(context, "status_bar_height");
    }

    private static int getDimensionByName(Context context, String name) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, name}, null, changeQuickRedirect, true, "56dbfc397bcec5823b88a4373c55bdb9");
        if (patchProxyResult != null) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        Resources resources = context.getResources();
        // getIdentifier returns 0 when no such dimen exists, which the check below turns into a
        // result of 0.
        int identifier = resources.getIdentifier(name, "dimen", "android");
        if (identifier > 0) {
            return resources.getDimensionPixelSize(identifier);
        }
        return 0;
    }

    public static int[] getScreenSize(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "ba921c23ffcbd38e35fe56ff37ddbd02");
        if (patchProxyResult != null) {
            return (int[]) patchProxyResult.result;
        }
        int width;
        int[] screenSize = {-1, -1};
        // "window" is the WINDOW_SERVICE name, giving the WindowManager whose default display is
        // measured.
        Display defaultDisplay = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        int metricsWidth = displayMetrics.widthPixels;
        // These metrics can leave out areas taken by system decorations, so they serve only as the
        // fallback.
        int height = displayMetrics.heightPixels;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Real size includes system decorations such as the navigation bar
            try {
                Point point = new Point();
                // Called reflectively, so any failure lands in the catch; height is assigned only
                // after invoke succeeds, so it stays the metrics value on failure.
                Display.class.getMethod("getRealSize", new Class[]{Point.class}).invoke(defaultDisplay, new Object[]{point});
                height = point.y;
                width = point.x;
            } catch (Throwable ignored) {
                // Falls back to the metrics width to pair with the metrics height still in place.
                width = metricsWidth;
            }
        } else {
            width = metricsWidth;
        }
        // Result layout is {width, height} in pixels.
        screenSize[0] = width;
        screenSize[1] = height;
        return screenSize;
    }

    public static Rect getCenteredRect(Context context, int length, int thickness) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, new Integer(length), new Integer(thickness)}, null, changeQuickRedirect, true, "7c5c240a23929218abd5a8442fea2e27");
        if (patchProxyResult != null) {
            return (Rect) patchProxyResult.result;
        }
        int[] screenSize = getScreenSize(context);
        int screenWidth = screenSize[0];
        int screenHeight = screenSize[1];
        // The strip runs along the top edge in portrait; with width 1080, length 600 and thickness
        // 20, left is 240, giving Rect(240, 0, 840, 20).
        if (isPortrait(context)) {
            int left = (screenWidth - length) / 2;
            return new Rect(left, 0, length + left, thickness);
        }
        // In landscape it runs down the left edge instead; with height 1080 and the same sizes
        // this is Rect(0, 240, 20, 840). A length larger than the screen gives a negative offset.
        int top = (screenHeight - length) / 2;
        return new Rect(0, top, thickness, length + top);
    }
}
