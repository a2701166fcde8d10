/*
 * Wraps WebView, dialog and memory calls that differ by Android release, checking
 * Build.VERSION.SDK_INT against Honeycomb (API 11) on each call. From API 11 the work goes to
 * WebCompatApi11, which calls the platform methods directly. Below API 11 the dialog context falls
 * back to the caller's context, zoom controls are left alone, the memory class is reported as -1,
 * and WebView pause and resume go through reflection. The reflected methods are looked up once
 * through initMethods and cached in static fields that pause and resume share.
 */
package com.bytedance.common.util;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Method;

public class WebCompat {
    public static ChangeQuickRedirect quickRedirect;
    static Method onPauseMethod;
    static Method onResumeMethod;
    /**
     * Set before the lookup is tried, so a failed lookup is never repeated and the cached methods
     * stay null.
     */
    static boolean methodsLoaded = false;

    public static Context getDialogContext(Context context, AlertDialog.Builder builder) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, builder}, null, quickRedirect, true, "4391e4e858ba1d17a46611dfc36582b5");
        // On API 11 and later this returns the builder's own context, which carries the builder's
        // theme; on earlier releases the context argument comes back unchanged.
        return proxy != null ? (Context) proxy.result : Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? WebCompatApi11.getDialogContext(builder) : context;
    }

    public static void setZoomControls(WebSettings webSettings, boolean bool) {
        // The boolean reaches PatchProxy boxed as a Byte of 1 or 0.
        if (PatchProxy.proxy(new Object[]{webSettings, new Byte(bool ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, "ae8c219bf9d8d6ed077f6534796c99a7") != null) return;
        // Below API 11 the settings are left untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            WebCompatApi11.setZoomControls(webSettings, bool);
        }
    }

    public static void pauseWebView(WebView webView) {
        if (PatchProxy.proxy(new Object[]{webView}, null, quickRedirect, true, "3194d92eb72a25fc24298bdc911f702d") != null) return;
        if (webView == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            WebCompatApi11.pauseWebView(webView);
        } else {
            // Older platforms only expose onPause through reflection
            initMethods();
            // Stays null if the reflective lookup failed, in which case pausing is skipped;
            // exceptions from invoke are swallowed.
            Method method = onPauseMethod;
            if (method != null) {
                try {
                    method.invoke(webView, (Object[]) null);
                } catch (Exception ignored) {

                }
            }
        }
    }

    public static void resumeWebView(WebView webView) {
        if (PatchProxy.proxy(new Object[]{webView}, null, quickRedirect, true, "9203641f49971549cd7cd0b3ccca36d1") != null) return;
        if (webView == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            WebCompatApi11.resumeWebView(webView);
        } else {
            initMethods();
            Method method = onResumeMethod;
            if (method != null) {
                try {
                    method.invoke(webView, (Object[]) null);
                } catch (Exception ignored) {

                }
            }
        }
    }

    private static void initMethods() {
        if (PatchProxy.proxy(new Object[0], null, quickRedirect, true, "e6517b841ac841d7f1f99c41a5eded82") != null) return;
        if (!methodsLoaded) {
            methodsLoaded = true;
        } else {
            return;
        }
        try {
            // If the onPause lookup throws, onResume is not looked up either, so both stay null; a
            // failure on onResume alone leaves onPauseMethod set.
            onPauseMethod = WebView.class.getMethod("onPause", (Class[]) null);
            onResumeMethod = WebView.class.getMethod("onResume", (Class[]) null);
        } catch (Exception ignored) {
        }
    }

    public static int getLargeMemoryClass(ActivityManager manager) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{manager}, null, quickRedirect, true, "62a662ba7164b162b0f2b7efc6b82706");
        if (proxy != null) {
            return (Integer) proxy.result;
        }
        // Returns -1 below API 11, where there is no large memory class to query.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return -1;
        }
        // Any Throwable, including an Error, is caught so callers get -1 instead of a crash;
        // otherwise the value is ActivityManager.getLargeMemoryClass in megabytes.
        try {
            return WebCompatApi11.getLargeMemoryClass(manager);
        } catch (Throwable ignored) {
        }
        return -1;
    }

    /**
     * Holds the direct calls to methods added in API 11; WebCompat reaches it only after its own
     * SDK_INT check.
     */
    static class WebCompatApi11 {
        public static ChangeQuickRedirect quickRedirect;

        WebCompatApi11() {
        }

        public static Context getDialogContext(AlertDialog.Builder alertDialog) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{alertDialog}, null, quickRedirect, true, "1e6ef3bb4f47d390faae712b9b611c9a");
            return proxy != null ? (Context) proxy.result : alertDialog.getContext();
        }

        public static int getLargeMemoryClass(ActivityManager manager) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{manager}, null, quickRedirect, true, "026047414815609bd603ec3d4e4c3d0e");
            return proxy != null ? (Integer) proxy.result : manager.getLargeMemoryClass();
        }

        public static void setZoomControls(WebSettings webSettings, boolean bool) {
            if (PatchProxy.proxy(new Object[]{webSettings, new Byte(bool ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, "d17252d8f7efe82ca0055d789b5bb203") != null) return;
            webSettings.setDisplayZoomControls(bool);
        }

        public static void pauseWebView(WebView webView) {
            if (PatchProxy.proxy(new Object[]{webView}, null, quickRedirect, true, "7fb70da1577688181028018336891b77") != null) return;
            webView.onPause();
        }

        public static void resumeWebView(WebView webView) {
            if (PatchProxy.proxy(new Object[]{webView}, null, quickRedirect, true, "3859eb74820c3ddb77dbc61e20ba9aa1") != null) return;
            webView.onResume();
        }
    }
}
