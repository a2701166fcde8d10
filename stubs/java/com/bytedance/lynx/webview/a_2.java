// Stand-in for the TTWebView kernel SDK (outside code, a renderer; not rebuilt): the app runs on the system WebView.
package com.bytedance.lynx.webview;

import android.content.Context;

import com.bytedance.lynx.webview.internal.d;
import com.bytedance.lynx.webview.internal.e;
import com.bytedance.lynx.webview.internal.h;
import com.bytedance.lynx.webview.internal.p;

import java.util.HashMap;
import java.util.Map;

public class a_2 {

    /** Kernel use status: 0, the system WebView is in use. */
    public static int a() {
        return 0;
    }

    /** Clears the kernel's crash info; there is none without the kernel. */
    public static void b() {
    }

    /** Kernel crash info for crash reports. */
    public static Map<String, String> f() {
        return new HashMap<>();
    }

    public static void a(Context context, d eventListener) {
    }

    public static void a(Context context, p logger) {
    }

    public static void a(Context context, e errorListener) {
    }

    public static void a(Context context, h statusListener) {
    }
}
