// Stand-in for the JS bridge SDK (outside code, not served): written from its callers.
package com.bytedance.sdk.bridge.js.webview;

import android.webkit.WebView;

/** The page a bridge call came from. */
public class BasePage {
    private final WebView webView;

    public BasePage(WebView webView) {
        this.webView = webView;
    }

    public WebView getWebView() {
        return webView;
    }
}
