/*
 * Static helpers that turn dp into pixels, read screen, status-bar and navigation-bar sizes from
 * resources or the display, and change a view's visibility. Each public method first passes its
 * arguments to PatchProxy.proxy with changeQuickRedirect, and a non-null result is unboxed and
 * returned in place of the method's own computation. The navigation-bar height is kept in a static
 * field shared across calls.
 */
package com.bytedance.sdk.open.aweme.openprofile;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Method;

public class DisplayUtils {

    /**
     * Cached navigation-bar height in pixels, where 0 means not yet read. Once it is non-zero,
     * later calls return it without touching resources, whatever context they pass.
     */
    private static int navigationBarHeight = 0;
    /**
     * Handed to every PatchProxy.proxy call below; a non-null result from that call short-circuits
     * the method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static float dp2px(Context context, float dp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(dp)}, null, changeQuickRedirect, true, "f0ff01f6042b859884f0d18d6cf09628");
        if (result != null) {
            return ((Float) result.result).floatValue();
        }
        // Adding 0.5 makes a later int cast round to nearest. For example, density 2.75 and 10 dp
        // give 27.5 + 0.5 = 28.0, which truncates to 28 rather than 27.
        return (context.getResources().getDisplayMetrics().density * dp) + 0.5f;
    }

    public static int getNavigationBarHeight(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "1c723e5210d2089f13ca27b0c96409c5");
        if (result != null) {
            return ((Integer) result.result).intValue();
        }
        Resources res = context.getResources();
        // The dimension is looked up by name among the platform's own resources in the "android"
        // package.
        int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
        // The dimension is read only while the cache is 0, so a device whose dimension really is 0
        // re-reads it on every call.
        if (navigationBarHeight == 0) {
            navigationBarHeight = res.getDimensionPixelSize(resourceId);
        }
        return navigationBarHeight;
    }

    private static boolean isVisibilityValid(int visibility) {
        // 0, 8 and 4 are View.VISIBLE, View.GONE and View.INVISIBLE; any other int is rejected.
        return visibility == 0 || visibility == 8 || visibility == 4;
    }

    public static final boolean setViewVisibility(View view, int visibility) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, new Integer(visibility)}, null, changeQuickRedirect, true, "e8a73ec55f1dc32586ae715326776d5c");
        if (result != null) {
            return ((Boolean) result.result).booleanValue();
        } else if (view == null || view.getVisibility() == visibility || !isVisibilityValid(visibility)) {
            return false;
        } else {
            view.setVisibility(visibility);
            return true;
        }
    }

    public static final int getScreenHeight(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "f8020b17c99c9531da6658b423f90621");
        if (result != null) {
            return ((Integer) result.result).intValue();
        } else if (context == null) {
            return 0;
        } else {
            // Uses the resources' display metrics, unlike getRealScreenHeight, which asks the
            // Display directly.
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            if (dm != null) {
                return dm.heightPixels;
            }
            return 0;
        }
    }

    public static int getRealScreenHeight(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "a965b4ccf79516555facedf92315033d");
        if (result != null) {
            return ((Integer) result.result).intValue();
        }
        int screenHeight = 0;
        // "window" is the value of Context.WINDOW_SERVICE.
        WindowManager mWindowManager = (WindowManager) context.getSystemService("window");
        Display mDisplay = mWindowManager.getDefaultDisplay();
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        try {
            // getRealMetrics is called reflectively
            Class<?> c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", new Class[]{DisplayMetrics.class});
            method.invoke(mDisplay, new Object[]{mDisplayMetrics});
            // On any exception from the lookup or the invoke, the trace is printed and
            // screenHeight stays 0.
            screenHeight = mDisplayMetrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return screenHeight;
    }

    public static final int getScreenWidth(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "aae140489a9cac21f560e2e3c049696f");
        if (result != null) {
            return ((Integer) result.result).intValue();
        } else if (context == null) {
            return 0;
        } else {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            if (dm != null) {
                return dm.widthPixels;
            }
            return 0;
        }
    }

    public static final int getStatusBarHeight(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "27b9dbfb5996785ea7507788ba3473ed");
        if (result != null) {
            return ((Integer) result.result).intValue();
        } else if (context == null) {
            return 0;
        } else {
            int statusBarHeight = 0;
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            // getIdentifier returns 0 when no such resource exists, so the height then stays 0
            // instead of being read.
            if (resourceId > 0) {
                statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            }
            return statusBarHeight;
        }
    }
}
