/*
 * Wraps several WebView, WebSettings and Location calls so callers get a usable value or a no-op
 * on every API level. The static initializer picks one implementation. From Jelly Bean MR1 on, the
 * media-gesture setting and the default user agent lookup reach the platform APIs; older releases
 * ignore the setting and report a null user agent. Both implementations read the WebView scale and
 * the location time the same way. Each public method first lets the PatchProxy redirect answer,
 * unboxing its result when present, before delegating to impl.
 */
package com.bytedance.common.util;

import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WebCompat2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    static final boolean DEBUG = false;
    private static final long NANOS_PER_MILLI = 1000000L;
    /**
     * Assigned once by the static block below, on both branches, and shared by all public methods.
     */
    private static LegacyImpl impl;

    private static class LegacyImpl {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Does nothing before Jelly Bean MR1, so the WebView keeps its default for this setting.
         */
        public void setMediaPlaybackRequiresUserGesture(WebSettings settings, boolean value) {
        }

        public float getWebViewScale(WebView view) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, "959df6abb1415e9419864c9fe672a01f");
            if (proxy != null) {
                return ((Float) proxy.result).floatValue();
            }
            // A null or failing WebView yields 1.0f, the neutral scale, so a size multiplied by
            // the result stays unchanged; for example, 100 px stays 100 px.
            if (view == null) {
                return 1.0f;
            }
            try {
                return view.getScale();
            } catch (Exception e) {
                e.printStackTrace();
                return 1.0f;
            }
        }

        public long getLocationTime(Location location) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{location}, this, changeQuickRedirect, false, "140637c4bb2e4e3d68a0da9a1cd6a33d");
            if (proxy != null) {
                return ((Long) proxy.result).longValue();
            }
            // Returns the fix time in milliseconds since the epoch; there is no null check, so a
            // null location throws NullPointerException.
            return location.getTime();
        }

        public String getDefaultUserAgent(Context context) {
            // The base implementation has no user agent lookup, so callers must handle a null
            // result.
            return null;
        }
    }

    private static class ModernImpl extends LegacyImpl {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public long getLocationTime(Location location) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{location}, this, changeQuickRedirect, false, "3b7a121d55576580e46ef680668b8c58");
            if (proxy != null) {
                return ((Long) proxy.result).longValue();
            }
            // Behaves exactly as the base version, including the NullPointerException on a null
            // location.
            return location.getTime();
        }

        @Override
        public float getWebViewScale(WebView view) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, "a5cd452be8d6c6df3dbdc56458b44973");
            if (proxy != null) {
                return ((Float) proxy.result).floatValue();
            }
            if (view == null) {
                return 1.0f;
            }
            try {
                return view.getScale();
            } catch (Exception e) {
                e.printStackTrace();
                return 1.0f;
            }
        }

        @Override
        public void setMediaPlaybackRequiresUserGesture(WebSettings settings, boolean value) {
            if (PatchProxy.proxy(new Object[]{settings, new Byte(value ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "633c9522e446ef7999b51e690faad7ba") != null) {
                return;
            }
            try {
                // Any throwable is printed, so the setting may stay unchanged; a null settings
                // object throws NullPointerException here, which is caught the same way.
                settings.setMediaPlaybackRequiresUserGesture(value);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }

        @Override
        public String getDefaultUserAgent(Context context) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "af2a2b72e9aea474739f5d13fa337a4c");
            if (proxy != null) {
                return (String) proxy.result;
            }
            try {
                // Any failure yields null, the same result as on older releases, so null is the
                // single "not available" signal callers must check.
                return WebSettings.getDefaultUserAgent(context);
            } catch (Throwable e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    public static void setMediaPlaybackRequiresUserGesture(WebSettings settings, boolean value) {
        if (PatchProxy.proxy(new Object[]{settings, new Byte(value ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "53bec60db26df89f56fcffb3313b226f") != null) {
            return;
        }
        impl.setMediaPlaybackRequiresUserGesture(settings, value);
    }

    public static long getLocationTime(Location location) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{location}, null, changeQuickRedirect, true, "bfe157d381517ccbc40ed2b3e8ffbe7c");
        if (proxy != null) {
            return ((Long) proxy.result).longValue();
        }
        return impl.getLocationTime(location);
    }

    /**
     * A null webView is allowed and yields 1.0f through either implementation.
     */
    public static float getWebViewScale(WebView webView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{webView}, null, changeQuickRedirect, true, "620cc56cded764b2aed6984804fef6d9");
        if (proxy != null) {
            return ((Float) proxy.result).floatValue();
        }
        return impl.getWebViewScale(webView);
    }

    public static String getDefaultUserAgent(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "22076ee58a1f8d0fde2b666b34b23525");
        if (proxy != null) {
            return (String) proxy.result;
        }
        return impl.getDefaultUserAgent(context);
    }

    static {
        // JELLY_BEAN_MR1 is API 17, where WebSettings.getDefaultUserAgent and
        // setMediaPlaybackRequiresUserGesture were added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            impl = new ModernImpl();
        } else {
            impl = new LegacyImpl();
        }
    }
}
