/*
 * Static glue entry points, extending the sdk112 glue, that forward calls to the SDK. They cover
 * webview switching, startup timing, adblock reporting, cache sizes, BOE block lists, URI lookup,
 * high-risk URL matching and the system CookieManager. Every method first hands its arguments to
 * the Robust PatchProxy along with the shared changeQuickRedirect, and a non-null proxy result
 * replaces the normal body. Cookie methods reach the platform through
 * WebCookieProvider.getCookieManager(). The callback-taking cookie methods and flush run only on
 * API 21 and above. The only state the class holds is the static redirect.
 */
package com.bytedance.lynx.webview.glue.sdk113;

import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;

import com.bytedance.lynx.webview.cloudservice.UrlScanner;
import com.bytedance.lynx.webview.glue.sdk112.IGlueToSdk112;
import com.bytedance.lynx.webview.internal.SdkBridge;
import com.bytedance.lynx.webview.internal.StartupTimeRecorder;
import com.bytedance.lynx.webview.internal.WebCookieProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

public abstract class IGlueToSdk113 extends IGlueToSdk112 {
    /**
     * Static redirect handed to every PatchProxy.proxy call below; the null receiver and the true
     * flag mark each call as a static method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean resetToSystemWebView() {
        // The arguments are boxed into an Object array, empty here, so the proxy can decide
        // whether to take over. A non-null PatchProxyResult means a patched body ran, and its
        // result is returned instead.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "187996cbb4354d8cc2a4a6ce9ddd2f51");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Unless patched, the switch is delegated to the bridge's WebViewSwitcher, and the method
        // reports true whatever the switcher does.
        SdkBridge.getInstance().getWebViewSwitcher().resetToSystemWebView();
        return true;
    }

    public static Map<String, Long> getSdkStartupTime() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "28f4f13ce212017480dfd81654f3a2d9");
        // The proxied result is cast to Map, so a patch for this method must return a Map or the
        // cast throws ClassCastException.
        return proxy != null ? (Map) proxy.result : StartupTimeRecorder.getSdkStartupTime();
    }

    public static void onAdblockEvent(String str) {
        if (PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, "78bf9bbb0ef11413416a4038ee69cccb") != null) {
            return;
        }
        // Void methods ignore the proxy's result value; only whether the proxy returned non-null
        // decides if the bridge call is skipped.
        SdkBridge.getInstance().getAdblockEventReporter().onAdblockEvent(str);
    }

    public static int getSccVersion() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "0f53f1d4412e81741827cd4b2c893a80");
        return proxy != null ? ((Integer) proxy.result).intValue() : SdkBridge.getSccVersion();
    }

    public static int getHttpCacheSize() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "b9251522c580bba1db268765e5e47bcd");
        // Integer results are unboxed with intValue(), so a patch whose result is null would throw
        // NullPointerException here.
        return proxy != null ? ((Integer) proxy.result).intValue() : SdkBridge.getHttpCacheSize();
    }

    public static int getCodeCacheSize() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "88e12cd1c053f2efad08f6098ba0a0ae");
        return proxy != null ? ((Integer) proxy.result).intValue() : SdkBridge.getCodeCacheSize();
    }

    public static String getBoeBlockHostList() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "6a722d7180104f97cfbc1e60eb08b38a");
        return proxy != null ? (String) proxy.result : SdkBridge.getBoeBlockHostList();
    }

    public static String getBoeBlockPathList() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "f72b642a83290dcbcf38301cbb2e0882");
        return proxy != null ? (String) proxy.result : SdkBridge.getBoeBlockPathList();
    }

    public static void startUriLookup(long j, String str) {
        // The long id is boxed with Long.valueOf to fit the proxy's Object array.
        if (PatchProxy.proxy(new Object[]{Long.valueOf(j), str}, null, changeQuickRedirect, true, "50697d45613af70efaab5cd9d2d9dd37") != null) {
            return;
        }
        SdkBridge.startUriLookup(j, str);
    }

    public static boolean matchHighRiskBlocklist(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, "8e569b2aba29d876008ba45ca02764dc");
        // Without a patch, the match is decided by UrlScanner.isHighRiskUrl on the given string.
        return proxy != null ? ((Boolean) proxy.result).booleanValue() : UrlScanner.isHighRiskUrl(str);
    }

    public static void requestRealtimeAdblockRules(String str, String str2, String str3) {
        if (PatchProxy.proxy(new Object[]{str, str2, str3}, null, changeQuickRedirect, true, "d7084a27e32e92140cc48c224d429ba2") != null) {
            return;
        }
        SdkBridge.getInstance().requestRealtimeAdblockRules(str);
    }

    public static void setSysCookie(String str, String str2, ValueCallback<Boolean> valueCallback) {
        if (PatchProxy.proxy(new Object[]{str, str2, valueCallback}, null, changeQuickRedirect, true, "0a796728355bc523c6ff9553ad8a6ee9") != null) {
            return;
        }
        // CookieManager.setCookie with a ValueCallback exists from API 21. On older devices this
        // call does nothing and the callback is never invoked.
        if (Build.VERSION.SDK_INT >= 21) {
            WebCookieProvider.getCookieManager().setCookie(str, str2, valueCallback);
        }
    }

    public static String getSysCookie(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, "fbab2e1648dd3183980ec014675983e8");
        // Reading cookies needs no version check; the system CookieManager returns the cookie
        // string for the URL, or null when none are set.
        return proxy != null ? (String) proxy.result : WebCookieProvider.getCookieManager().getCookie(str);
    }

    public static void flushSysCookie() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "d9361f3823594bbcd74848dd809135af") != null) {
            return;
        }
        // flush() is an API 21 method, so earlier versions skip it entirely.
        if (Build.VERSION.SDK_INT >= 21) {
            WebCookieProvider.getCookieManager().flush();
        }
    }

    public static boolean acceptSysCookie() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "c6fc849c15a1da136ee7a5f090258564");
        return proxy != null ? ((Boolean) proxy.result).booleanValue() : WebCookieProvider.getCookieManager().acceptCookie();
    }

    public static void setAcceptSysCookie(boolean z) {
        // The boolean is packed as a Byte for the proxy, true as 1 and false as 0, while the real
        // setter still receives the original boolean.
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(z ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "f68b56cb2fda0f354df449225aace103") != null) {
            return;
        }
        WebCookieProvider.getCookieManager().setAcceptCookie(z);
    }

    public static void removeSessionSysCookies(ValueCallback<Boolean> valueCallback) {
        if (PatchProxy.proxy(new Object[]{valueCallback}, null, changeQuickRedirect, true, "1c2f5fa6c4802e3890ca5ae21bf5b23b") != null) {
            return;
        }
        // Same API 21 guard as setSysCookie: below that level neither the removal nor the callback
        // happens.
        if (Build.VERSION.SDK_INT >= 21) {
            WebCookieProvider.getCookieManager().removeSessionCookies(valueCallback);
        }
    }

    public static void removeAllSysCookies(ValueCallback<Boolean> valueCallback) {
        if (PatchProxy.proxy(new Object[]{valueCallback}, null, changeQuickRedirect, true, "78088af1f93d1aa81e469f4d698546b4") != null) {
            return;
        }
        // Clears every cookie, session or persistent, behind the same guard.
        if (Build.VERSION.SDK_INT >= 21) {
            WebCookieProvider.getCookieManager().removeAllCookies(valueCallback);
        }
    }

    public static boolean sysHasCookies() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "f69823b1d47b90b039efc8e0b421ad55");
        return proxy != null ? ((Boolean) proxy.result).booleanValue() : WebCookieProvider.getCookieManager().hasCookies();
    }

    public static void setAcceptFileSchemeSysCookies(boolean z) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(z ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "cdd970f8dd44090ae35f755612b315db") != null) {
            return;
        }
        // Any failure, such as the method being absent on this CookieManager class or the
        // invocation throwing, is caught and ignored, so the setting stays as it was.
        try {
            // The implementation method is looked up by name on the runtime CookieManager class.
            CookieManager cookieManager = WebCookieProvider.getCookieManager();
            cookieManager.getClass().getMethod("setAcceptFileSchemeCookiesImpl", Boolean.TYPE).invoke(cookieManager, Boolean.valueOf(z));
        } catch (Exception unused) {
        }
    }

    public static void removeExpiredSysCookie() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "e0db6f929a6accbe23084d196407a02c") != null) {
            return;
        }
        // Unlike the other removals, this call takes no callback and has no API level guard.
        WebCookieProvider.getCookieManager().removeExpiredCookie();
    }
}
