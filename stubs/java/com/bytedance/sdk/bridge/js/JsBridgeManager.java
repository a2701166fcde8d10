// Stand-in for the JS bridge SDK (outside code, not served): written from its callers.
package com.bytedance.sdk.bridge.js;

import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.bytedance.sdk.bridge.BridgeEnv;
import com.bytedance.sdk.bridge.BridgeInfo;
import com.bytedance.sdk.bridge.f;
import com.bytedance.sdk.bridge.js.auth.AuthPrivilegeManager;
import com.bytedance.sdk.bridge.js.auth.AuthPrivilegeProvider;
import com.bytedance.sdk.bridge.js.spec.JsBridgeAuthenticator;
import com.bytedance.sdk.bridge.js.spec.JsBridgeContext;
import com.bytedance.sdk.bridge.model.b;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Joins WebViews to the bridge. A page calls {@code JS2NativeBridge._invokeMethod(json)} or loads
 * {@code bytedance://dispatch_message/?func=..&params=..&__callback_id=..}; the call is checked
 * against the page URL's privileges (or the page's own authenticator, when it has one) and dispatched to the method registered under its name, first
 * among the page's own modules, then among the global ones.
 */
public final class JsBridgeManager {
    public static final String SCHEME = "bytedance";
    public static final String INTERFACE_NAME = "JS2NativeBridge";

    private static final Map<WebView, Map<String, BridgeInfo>> PAGE_METHODS = new WeakHashMap<>();
    private static final Map<WebView, JsBridgeAuthenticator> PAGE_AUTHENTICATORS = new WeakHashMap<>();

    static {
        AuthPrivilegeProvider.getInstance().addAuthFilter(AuthPrivilegeManager.getInstance());
    }

    private JsBridgeManager() {
    }

    public static void delegateJavaScriptInterface(WebView webView) {
        if (webView == null) {
            return;
        }
        BridgeEnv.INSTANCE.setApplicationContext(webView.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JsInterface(webView), INTERFACE_NAME);
    }

    public static synchronized void registerJsBridgeWithWebView(Object module, WebView webView) {
        if (module == null || webView == null) {
            return;
        }
        BridgeEnv.INSTANCE.setApplicationContext(webView.getContext());
        Map<String, BridgeInfo> methods = PAGE_METHODS.get(webView);
        if (methods == null) {
            methods = new ConcurrentHashMap<>();
            PAGE_METHODS.put(webView, methods);
        }
        f.collect(module, methods);
    }

    public static synchronized void unregisterJsBridgeWithWebView(Object module, WebView webView) {
        Map<String, BridgeInfo> methods = PAGE_METHODS.get(webView);
        if (methods == null) {
            return;
        }
        for (Map.Entry<String, BridgeInfo> entry : methods.entrySet()) {
            if (entry.getValue().getSubscriber() == module) {
                methods.remove(entry.getKey());
            }
        }
        if (methods.isEmpty()) {
            PAGE_METHODS.remove(webView);
        }
    }

    /** A page with its own authenticator is checked by it (with the page URL) instead of the privilege rules. */
    public static synchronized void setJsBridgeAuthenticator(WebView webView, JsBridgeAuthenticator authenticator) {
        if (webView != null) {
            PAGE_AUTHENTICATORS.put(webView, authenticator);
        }
    }

    public static boolean canHandleUrl(String url) {
        return url != null && url.startsWith(SCHEME + "://");
    }

    /** Handles a bridge URL the page loaded; false when it is no bridge message. */
    public static boolean delegateMessage(WebView webView, String url) {
        if (!canHandleUrl(url)) {
            return false;
        }
        if (webView != null) {
            BridgeEnv.INSTANCE.setApplicationContext(webView.getContext());
        }
        Uri uri = Uri.parse(url);
        String func = uri.getQueryParameter("func");
        if (func == null || func.isEmpty()) {
            return false;
        }
        JSONObject params;
        try {
            String raw = uri.getQueryParameter("params");
            params = raw != null && !raw.isEmpty() ? new JSONObject(raw) : new JSONObject();
        } catch (JSONException e) {
            params = new JSONObject();
        }
        call(func, params, new JsBridgeContext(webView, webView != null ? webView.getUrl() : null,
                uri.getQueryParameter("__callback_id")));
        return true;
    }

    /**
     * Dispatches one call. The answer goes to the context: the method's result, "noPrivilege" when
     * the page URL lacks the method's privilege, or an error when no method has the name.
     */
    public static void call(String name, JSONObject params, JsBridgeContext context) {
        BridgeInfo info;
        JsBridgeAuthenticator authenticator;
        synchronized (JsBridgeManager.class) {
            authenticator = context.getWebView() != null ? PAGE_AUTHENTICATORS.get(context.getWebView()) : null;
            Map<String, BridgeInfo> page = context.getWebView() != null ? PAGE_METHODS.get(context.getWebView()) : null;
            info = page != null ? f.find(name, page) : null;
        }
        if (info == null) {
            info = f.b.find(name);
        }
        if (info == null) {
            context.a(new b(b.CODE_NOT_FOUND, "method not found: " + name, null));
            return;
        }
        BridgeInfo check = new BridgeInfo(info.getSubscriber(), info.getNamespace(), name, info.getPrivilege(), info.getSync());
        boolean allowed = authenticator != null ? authenticator.authenticate(context.getUrl(), null)
                : AuthPrivilegeProvider.getInstance().auth(context.getUrl(), check);
        if (!allowed) {
            context.a(b.b_3.d());
            return;
        }
        f.call(info, params, context);
    }

    private static final class JsInterface {
        private final WebView webView;

        JsInterface(WebView webView) {
            this.webView = webView;
        }

        @JavascriptInterface
        public void _invokeMethod(final String message) {
            ThreadUtil.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject json = new JSONObject(message);
                        JSONObject params = json.optJSONObject("params");
                        call(json.optString("func"), params != null ? params : new JSONObject(),
                                new JsBridgeContext(webView, webView.getUrl(), json.optString("__callback_id")));
                    } catch (JSONException e) {
                        com.bytedance.sdk.bridge.BridgeLogger.INSTANCE.logError("JsBridgeManager", "bad message: " + message);
                    }
                }
            });
        }
    }
}
