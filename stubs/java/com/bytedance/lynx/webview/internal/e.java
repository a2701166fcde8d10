// Stand-in for the TTWebView kernel SDK (outside code, a renderer; not rebuilt): the app runs on the system WebView.
package com.bytedance.lynx.webview.internal;

/** Kernel errors. */
public interface e {
    void a(String message);
}
