// Stand-in for the TTWebView kernel SDK (outside code, a renderer; not rebuilt): the app runs on the system WebView.
package com.bytedance.lynx.webview.internal;

import java.util.Map;

/** Kernel events to report. */
public interface d {
    void a(String event, Map<String, Object> category, Map<String, Object> extra);
}
