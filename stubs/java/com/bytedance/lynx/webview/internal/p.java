// Stand-in for the TTWebView kernel SDK (outside code, a renderer; not rebuilt): the app runs on the system WebView.
package com.bytedance.lynx.webview.internal;

/** Kernel logger: error, info, debug. */
public interface p {
    void a(String tag, String message);

    void b(String tag, String message);

    void c(String tag, String message);
}
