// Stand-in for the TTWebView kernel SDK (outside code, a renderer; not rebuilt): the app runs on the system WebView.
package com.bytedance.lynx.webview.internal;

/** Supplies the host's app info. */
public interface a_2 {
    AppInfo a();

    AppInfo b();
}
