/*
 * Applies two WebView security settings, mixed-content mode and third-party cookie acceptance,
 * through an implementation chosen once by API level in the static initializer. Before Lollipop
 * both calls do nothing. From Lollipop on, they reach the platform after the PatchProxy guard;
 * null arguments are skipped and any exception is printed rather than thrown.
 */
package com.bytedance.common.util;

import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WebViewSecurityCompat {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned once by the static block below, on both branches, so it is never null when the
     * public methods run.
     */
    private static LegacyImpl impl;

    private static class LegacyImpl {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The base implementation has no way to apply these settings, so both methods do nothing
         * below Lollipop.
         */
        public void setMixedContentMode(WebSettings settings, int mode) {
        }

        public void setAcceptThirdPartyCookies(WebView webView, boolean accept) {
        }
    }

    private static class ModernImpl extends LegacyImpl {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void setMixedContentMode(WebSettings settings, int mode) {
            if (PatchProxy.proxy(new Object[]{settings, new Integer(mode)}, this, changeQuickRedirect, false, "0284a3b7dd95f470178445aad4c6aad0") != null) {
                return;
            }
            if (settings != null) {
                try {
                    // mode passes through unchanged and is meant to be one of the WebSettings
                    // MIXED_CONTENT_* constants, such as MIXED_CONTENT_NEVER_ALLOW.
                    settings.setMixedContentMode(mode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void setAcceptThirdPartyCookies(WebView webView, boolean accept) {
            if (PatchProxy.proxy(new Object[]{webView, new Byte(accept ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "030ddf321518ad697484a018dfa7a4b9") != null) {
                return;
            }
            if (webView != null) {
                try {
                    // The setting is stored per WebView through the process-wide CookieManager
                    // singleton, so each WebView that needs it must be passed in separately.
                    CookieManager.getInstance().setAcceptThirdPartyCookies(webView, accept);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void setMixedContentMode(WebSettings settings, int mode) {
        if (PatchProxy.proxy(new Object[]{settings, new Integer(mode)}, null, changeQuickRedirect, true, "726e09eedb873044c8e415bcb0ca2f72") != null) {
            return;
        }
        impl.setMixedContentMode(settings, mode);
    }

    public static void setAcceptThirdPartyCookies(WebView webView, boolean accept) {
        if (PatchProxy.proxy(new Object[]{webView, new Byte(accept ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "0d1fbf5105f45e09d0889bf7d209a2ae") != null) {
            return;
        }
        impl.setAcceptThirdPartyCookies(webView, accept);
    }

    static {
        // LOLLIPOP is API 21, where setMixedContentMode and setAcceptThirdPartyCookies were added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            impl = new ModernImpl();
        } else {
            impl = new LegacyImpl();
        }
    }
}
