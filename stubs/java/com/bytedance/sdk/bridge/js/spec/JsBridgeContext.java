// Stand-in for the JS bridge SDK (outside code, not served): written from its callers.
package com.bytedance.sdk.bridge.js.spec;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.webkit.WebView;

import com.bytedance.sdk.bridge.js.ThreadUtil;
import com.bytedance.sdk.bridge.js.webview.WebViewWrapper;
import com.bytedance.sdk.bridge.model.BridgeCallback;

import org.json.JSONException;
import org.json.JSONObject;

/** One JS call from a WebView: answers it by evaluating the page's callback with the result. */
public class JsBridgeContext implements BridgeContext2, e {
    private final WebView webView;
    private final String url;
    private final String callbackId;
    private BridgeCallback result;

    public JsBridgeContext(WebView webView, String url, String callbackId) {
        this.webView = webView;
        this.url = url;
        this.callbackId = callbackId;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public String getCallbackId() {
        return callbackId;
    }

    /** The answer given so far, or null. */
    public BridgeCallback getResult() {
        return result;
    }

    @Override
    public Activity getActivity() {
        Context context = webView != null ? webView.getContext() : null;
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public WebView a() {
        return webView;
    }

    @Override
    public WebViewWrapper getWebViewWrapper() {
        return webView != null ? new WebViewWrapper(webView) : null;
    }

    @Override
    public void callback(BridgeCallback result) {
        this.result = result;
        if (webView == null) {
            return;
        }
        JSONObject message = new JSONObject();
        try {
            message.put("__msg_type", "callback");
            message.put("__callback_id", callbackId);
            message.put("__params", result.toJSON());
        } catch (JSONException ignored) {
        }
        final String script = "javascript:window.JSBridge && window.JSBridge._handleMessageFromApp(" + message + ")";
        ThreadUtil.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(script, null);
            }
        });
    }
}
