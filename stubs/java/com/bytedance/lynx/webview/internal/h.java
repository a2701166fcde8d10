// Stand-in for the TTWebView kernel SDK (outside code, a renderer; not rebuilt): the app runs on the system WebView.
package com.bytedance.lynx.webview.internal;

import org.json.JSONObject;

/** Kernel status: important events and exceptions. */
public interface h {
    void b(int status, JSONObject category, JSONObject extra);

    void a(int status, JSONObject category, JSONObject extra);
}
