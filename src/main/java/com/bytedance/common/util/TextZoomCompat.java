/*
 * Applies one of four text size levels to a WebView and forwards window UI options, through a
 * helper picked once at class load by API level. From API 14 the level becomes a percentage passed
 * to setTextZoom, and setUiOptions reaches Window. Below API 14 the level maps to a
 * WebSettings.TextSize enum and both setUiOptions calls do nothing. The static entry points hand
 * their arguments to PatchProxy first and return early on a non-null result.
 */
package com.bytedance.common.util;

import android.os.Build;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TextZoomCompat {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Levels run from 1 to 4; TEXT_ZOOM_SMALL and TEXT_ZOOM_TINY share the value 1 and so produce
     * the same size.
     */
    public static final int TEXT_ZOOM_LARGE = 3;
    public static final int TEXT_ZOOM_LARGEST = 4;
    public static final int TEXT_ZOOM_NORMAL = 2;
    public static final int TEXT_ZOOM_SMALL = 1;
    public static final int TEXT_ZOOM_TINY = 1;
    private static final int ZOOM_LARGEST_PERCENT = 150;
    private static final int ZOOM_LARGE_PERCENT = 125;
    private static final int ZOOM_NORMAL_PERCENT = 100;
    private static final int ZOOM_SMALL_PERCENT = 75;
    static TextZoomCompatBase impl;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            impl = new TextZoomCompatApi14();
        } else {
            impl = new TextZoomCompatBase();
        }
    }

    public static void setTextSize(WebView webView, int i) {
        // The int is boxed as an Integer because PatchProxy takes its arguments as an Object
        // array.
        if (PatchProxy.proxy(new Object[]{webView, new Integer(i)}, null, quickRedirect, true, "bf8296e1133009db08eb7ce962bd924a") != null) return;
        impl.setTextSize(webView, i);
    }

    public static void setUiOptions(Window window, int uiOptions, int mask) {
        if (PatchProxy.proxy(new Object[]{window, new Integer(uiOptions), new Integer(mask)}, null, quickRedirect, true, "e4dfdd82e86041ff91dac50a82ead193") != null) return;
        impl.setUiOptions(window, uiOptions, mask);
    }

    public static void setUiOptions(Window window, int i) {
        if (PatchProxy.proxy(new Object[]{window, new Integer(i)}, null, quickRedirect, true, "edd9fa6e8914c38751321d0bf3a566b4") != null) return;
        impl.setUiOptions(window, i);
    }

    private static class TextZoomCompatBase {
        public static ChangeQuickRedirect quickRedirect;

        TextZoomCompatBase() {
        }

        public void setTextSize(WebView webView, int i) {
            if (PatchProxy.proxy(new Object[]{webView, new Integer(i)}, this, quickRedirect, false, "1790a76bbecb5da0388c651c4ceb92f9") != null) return;
            // Starts at NORMAL, so level 2 and any value other than 1, 3 or 4 keep the default
            // size.
            WebSettings.TextSize size = WebSettings.TextSize.NORMAL;
            if (i == 3) {
                size = WebSettings.TextSize.LARGER;
            } else {
                if (i == 1) {
                    size = WebSettings.TextSize.SMALLER;
                } else {
                    if (i == 4) {
                        size = WebSettings.TextSize.LARGEST;
                    }
                }
            }
            webView.getSettings().setTextSize(size);
        }

        /**
         * Below API 14 both setUiOptions overloads do nothing, so callers see neither an error nor
         * a change.
         */
        public void setUiOptions(Window window, int uiOptions, int mask) {
        }

        public void setUiOptions(Window window, int i) {
        }
    }

    private static class TextZoomCompatApi14 extends TextZoomCompatBase {
        public static ChangeQuickRedirect quickRedirect;

        private TextZoomCompatApi14() {
            super();
        }

        @Override
        public void setTextSize(WebView webView, int level) {
            // Set before the patch check and left at 100 percent for level 2 or any unknown level;
            // for example, level 3 ends at 125 and level 1 at 75.
            int i = 100;
            if (PatchProxy.proxy(new Object[]{webView, new Integer(level)}, this, quickRedirect, false, "4921c84c619386032e7c0c63a154e51b") != null) return;
            if (level == 4) {
                i = 150;
            } else if (level == 3) {
                i = 125;
            } else {
                if (level == 1) {
                    i = 75;

                }
            }
            // setTextZoom takes a percentage, unlike the enum used by the base helper.
            webView.getSettings().setTextZoom(i);
        }

        @Override
        public void setUiOptions(Window window, int i) {
            if (PatchProxy.proxy(new Object[]{window, new Integer(i)}, this, quickRedirect, false, "58b714fbb3886e529fa3559149cf3b48") != null) return;
            window.setUiOptions(i);
        }

        @Override
        public void setUiOptions(Window window, int uiOptions, int mask) {
            if (PatchProxy.proxy(new Object[]{window, new Integer(uiOptions), new Integer(mask)}, this, quickRedirect, false, "cb314215d9447313567d000cc5846ab0") != null) return;
            // With the mask overload, only the bits in mask change, following
            // Window.setUiOptions(int, int).
            window.setUiOptions(uiOptions, mask);
        }
    }
}
