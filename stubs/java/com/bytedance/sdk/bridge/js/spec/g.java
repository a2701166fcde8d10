// Stand-in for the JS bridge SDK (outside code, not served): written from its callers.
package com.bytedance.sdk.bridge.js.spec;

import android.webkit.WebView;

import com.bytedance.sdk.bridge.js.ThreadUtil;

import org.json.JSONException;
import org.json.JSONObject;

/** Sends events from the app to a page. */
public class g {
    public static final g b = new g();
    /** The same sender under the name the ASR page bridge uses. */
    public static final g b_3 = b;

    /** Posts the event with its params to the page's bridge; false without a WebView. */
    public boolean a(String event, JSONObject params, final WebView webView) {
        if (webView == null || event == null) {
            return false;
        }
        JSONObject message = new JSONObject();
        try {
            message.put("__msg_type", "event");
            message.put("__event_id", event);
            message.put("__params", params != null ? params : new JSONObject());
        } catch (JSONException ignored) {
        }
        final String script = "javascript:window.JSBridge && window.JSBridge._handleMessageFromApp(" + message + ")";
        ThreadUtil.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(script, null);
            }
        });
        return true;
    }
}
