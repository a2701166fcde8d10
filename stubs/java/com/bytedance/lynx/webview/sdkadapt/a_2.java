// Stand-in for the TTWebView kernel SDK (outside code, a renderer; not rebuilt): the app runs on the system WebView.
package com.bytedance.lynx.webview.sdkadapt;

public class a_2 {
    /** The kernel SDK version reported with crashes. */
    public static final String h = "0";
}
