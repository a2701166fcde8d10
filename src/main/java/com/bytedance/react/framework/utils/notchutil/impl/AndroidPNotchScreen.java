/*
 * Implements INotchScreen with the platform display-cutout APIs. setDisplayInNotch lets a window
 * draw into the cutout area. getNotchRect and isShowInNotch read the cutout's bounding rectangles
 * in one of two ways: from a window's root insets through the shared getWindowDisplayCutout
 * helper, or, when no window is given, from the application context's window manager. Each method
 * first calls PatchProxy with changeQuickRedirect and a per-method key, and returns any result
 * that comes back instead of running its own body.
 */
package com.bytedance.react.framework.utils.notchutil.impl;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;

import com.bytedance.react.framework.utils.notchutil.INotchScreen;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class AndroidPNotchScreen implements INotchScreen {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void setDisplayInNotch(Window window) {
        if (PatchProxy.proxy(new Object[]{window}, this, changeQuickRedirect, false, "1ede345e7513d1764082c7f8ffd0d7cf") != null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // SHORT_EDGES lets the window's content extend into cutouts on the short edges of the
        // screen; the modified params only take effect once they are passed back through
        // setAttributes.
        layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        window.setAttributes(layoutParams);
        View decorView = window.getDecorView();
        // LAYOUT_STABLE combined with LAYOUT_FULLSCREEN lays the content out behind the status
        // bar, so it can reach the notch area.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    @Override
    public List<Rect> getNotchRect(Context context, Window window) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, window}, this, changeQuickRedirect, false, "01dbbfb33fe6bf11d4577bf64dd6bae0");
        if (patchProxyResult != null){
            return (List<Rect>) patchProxyResult.result;
        }
        // Without a window, the cutout comes from display-level state: on R and later from the
        // current window metrics' insets, and on Q from the default display. Below Q nothing is
        // read, displayCutout stays null and the method returns null.
        if (window == null) {
            WindowManager m = context.getApplicationContext().getSystemService(WindowManager.class);
            DisplayCutout displayCutout = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowMetrics windowMetrics = m.getCurrentWindowMetrics();
                WindowInsets windowInsets = windowMetrics.getWindowInsets();
                if (windowInsets != null) {
                    displayCutout = windowInsets.getDisplayCutout();
                }
            } else {
                Display display = m.getDefaultDisplay();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    displayCutout = display.getCutout();
                }
            }
            if (displayCutout != null) {
                return displayCutout.getBoundingRects();
            }
        } else {
            return getWindowDisplayCutout(window);
        }
        return null;
    }

    @Override
    public boolean isShowInNotch(Window window) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{window}, this, changeQuickRedirect, false, "0786302ece0307944fc0d3680e9b0e37");
        if (patchProxyResult != null){
            return (boolean) patchProxyResult.result;
        }
        // True exactly when the root insets report a cutout, so a decor view that has no root
        // insets yet yields false.
        return getWindowDisplayCutout(window) == null? false :true;
    }

    @Override
    public boolean hasNotch(Context context) {
        // Reports a notch unconditionally, whatever the context.
        return true;
    }

    private List<Rect> getWindowDisplayCutout(Window window) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{window}, this, changeQuickRedirect, false, "171d91f631ab1ddec6f73faee91e5052");
        if (patchProxyResult != null){
            return (List<Rect>) patchProxyResult.result;
        }
        // getRootWindowInsets is null until the decor view is attached, so calls made before
        // attachment get null rather than rectangles.
        WindowInsets rootWindowInsets = window.getDecorView().getRootWindowInsets();
        if (rootWindowInsets != null) {
            DisplayCutout displayCutout = rootWindowInsets.getDisplayCutout();
            if (displayCutout != null) {
                return displayCutout.getBoundingRects();
            }
        }
        return null;
    }
}
