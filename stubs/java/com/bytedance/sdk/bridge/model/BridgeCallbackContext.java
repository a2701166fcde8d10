// Stand-in for the JS bridge SDK (outside code, not served): written from its callers.
package com.bytedance.sdk.bridge.model;

import android.app.Activity;
import android.webkit.WebView;

import com.bytedance.sdk.bridge.js.webview.BasePage;

/** A context that answers with {@link #sendResult}; the short names forward to it. */
public interface BridgeCallbackContext extends d {
    void sendResult(BridgeResult result);

    Activity getActivity();

    WebView getWebView();

    BasePage getPage();

    @Override
    default void a(b result) {
        sendResult(result instanceof BridgeResult ? (BridgeResult) result
                : new BridgeResult(result.getCode(), result.getMsg(), result.getData()));
    }

    @Override
    default Activity d() {
        return getActivity();
    }
}
