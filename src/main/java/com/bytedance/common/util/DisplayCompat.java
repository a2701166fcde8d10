/*
 * Reports a display's size in pixels by writing width and height into a Point supplied by the
 * caller. The helper is chosen once when the class loads: API 13 and later use Display.getSize,
 * and older releases read getWidth and getHeight. The Context overload gets the default display
 * from the window service and delegates to the Display overload, and getDisplayWidth builds on
 * that overload. Each public method first checks PatchProxy and skips its body on a non-null
 * result.
 */
package com.bytedance.common.util;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

@Deprecated
public class DisplayCompat {
    public static ChangeQuickRedirect quickRedirect;
    static DisplayCompatBase impl;

    static {
        // The choice is made in the static initializer, so this branch runs once per class load.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            impl = new DisplayCompatApi13();
        } else {
            impl = new DisplayCompatBase();
        }
    }

    public static void getSize(Display display, Point point) {
        if (PatchProxy.proxy(new Object[]{display, point}, null, quickRedirect, true, "c5b4fbf32207fca7a6b01eb5a588ca35") != null) return;
        impl.getSize(display, point);
    }

    public static int getDisplayWidth(Display display) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{display}, null, quickRedirect, true, "39c668bf033e91d2800939a0941080b0");
        if (proxy != null) {
            return (Integer) proxy.result;
        }
        // A fresh Point is filled and only its x is returned; y is computed and discarded.
        Point point = new Point();
        getSize(display, point);
        return point.x;
    }

    public static void getSize(Context context, Point point) {
        if (PatchProxy.proxy(new Object[]{context, point}, null, quickRedirect, true, "c395b06c700fd77b7599daefdfcaa928") != null) return;
        // The context must provide a WindowManager through WINDOW_SERVICE, because the result is
        // cast and used directly.
        getSize(((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(), point);
    }

    private static class DisplayCompatBase {
        public static ChangeQuickRedirect quickRedirect;

        DisplayCompatBase() {
        }

        public void getSize(Display display, Point point) {
            if (PatchProxy.proxy(new Object[]{display, point}, this, quickRedirect, false, "d2e76cdfde2700bf362452320f3f7dbb") != null) return;
            point.x = display.getWidth();
            point.y = display.getHeight();
        }
    }

    private static class DisplayCompatApi13 extends DisplayCompatBase {
        public static ChangeQuickRedirect quickRedirect;

        private DisplayCompatApi13() {
            super();
        }

        @Override
        public void getSize(Display display, Point point) {
            if (PatchProxy.proxy(new Object[]{display, point}, this, quickRedirect, false, "2fc74256f27ab124eee5fe082e1a5be7") != null) return;
            display.getSize(point);
        }
    }
}
