// Stand-in for the JS bridge SDK (outside code, not served): written from its callers.
package com.bytedance.sdk.bridge.model;

import android.app.Activity;
import android.webkit.WebView;

import com.bytedance.sdk.bridge.js.webview.WebViewWrapper;

/** The readable-named context; the short names forward to it. */
public interface BridgeContext2 extends d {
    Activity getActivity();

    WebView getWebView();

    WebViewWrapper getWebViewWrapper();

    void callback(BridgeCallback result);

    @Override
    default void a(b result) {
        callback(BridgeCallback.of(result));
    }

    @Override
    default Activity d() {
        return getActivity();
    }
}
