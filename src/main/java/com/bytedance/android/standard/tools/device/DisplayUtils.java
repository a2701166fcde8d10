/*
 * Fills a Point with a Display's width and height, choosing the method once in the static block by
 * platform level: from API 13 it uses Display.getSize, and below that the older getWidth and
 * getHeight. fillWindowDisplaySize and getDisplayWidth both go through fillDisplaySize to the
 * chosen helper. Every method returns early when PatchProxy.proxy gives a result.
 */
package com.bytedance.android.standard.tools.device;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DisplayUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once when the class loads and shared by all callers; holds a NewDisplayHelper on API 13
     * and later.
     */
    static LegacyDisplayHelper displayHelper;

    private static class LegacyDisplayHelper {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void fillSize(Display display, Point point) {
            if (PatchProxy.proxy(new Object[]{display, point}, this, changeQuickRedirect, false,
                    "985e1d5e742968b7c795452a24c1d61e") != null) {
                return;
            }
            // Writes into the caller's Point instead of returning a new one.
            point.x = display.getWidth();
            point.y = display.getHeight();
        }

        private LegacyDisplayHelper() {
        }
    }

    private static class NewDisplayHelper extends LegacyDisplayHelper {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void fillSize(Display display, Point point) {
            if (PatchProxy.proxy(new Object[]{display, point}, this, changeQuickRedirect, false,
                    "078f7a5793caa8e2a7432e2753866c8d") != null) {
                return;
            }
            display.getSize(point);
        }

        private NewDisplayHelper() {
            super();
        }
    }

    static {
        // HONEYCOMB_MR2 is API 13, the level at which Display.getSize was added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            displayHelper = new NewDisplayHelper();
        } else {
            displayHelper = new LegacyDisplayHelper();
        }
    }

    public static void fillDisplaySize(Display display, Point point) {
        if (PatchProxy.proxy(new Object[]{display, point}, null, changeQuickRedirect, true,
                "56e7ffb95f12ba3e83e241a7e3501f0a") != null) {
            return;
        }
        displayHelper.fillSize(display, point);
    }

    public static void fillWindowDisplaySize(Context context, Point point) {
        if (PatchProxy.proxy(new Object[]{context, point}, null, changeQuickRedirect, true,
                "e0aa4219136da63e7fb3bd0b6cd04c1a") != null) {
            return;
        }
        // Uses the default display of the window manager obtained from the given context.
        fillDisplaySize(((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(), point);
    }

    public static int getDisplayWidth(Display display) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{display}, null, changeQuickRedirect, true,
                "93819ec07ed96217bb6ba3aea9c6e4c6");
        if (result != null) {
            return (Integer) result.result;
        }
        // A new Point on each call, so callers share no state; only its x value is returned.
        Point point = new Point();
        fillDisplaySize(display, point);
        return point.x;
    }
}
