// Stand-in for the web-engine SDK's entry (a host engine, not served). There is no separate web
// engine to load here: apps run on the system WebView, so isTTWebView() is false, nothing needs a
// separate init process, and initTTWebView reports its steps as done at once.
package com.bytedance.lynx.webview;

import android.content.Context;

public final class TTWebSdk {
    /** Where the engine's tasks run. */
    public enum g {
        Background, IO, Normal, Single, HandlerThread
    }

    /** Kinds of engine work the host schedules. */
    public enum f {
        Download, DexCompile, PreInit
    }

    /** The host's executor for engine work. */
    public interface a_2 {
        void a(Runnable runnable, g thread);

        void a(Runnable runnable, f taskType);
    }

    /** Init progress: a preloaded, b engine downloaded, c finished. */
    public interface e {
        void a();

        void b();

        void c();
    }

    private static volatile a_2 appHandler;
    private static volatile String runningProcessName;
    private static volatile String hostAbi;

    private TTWebSdk() {
    }

    /** Whether the engine must be set up in its own process first: never here. */
    public static boolean needInitIndependent(Context context) {
        return false;
    }

    /** Whether web views run on the separate engine: no, on the system WebView. */
    public static boolean isTTWebView() {
        return false;
    }

    public static void setAppHandler(a_2 handler) {
        appHandler = handler;
    }

    public static void setRunningProcessName(String name) {
        runningProcessName = name;
    }

    public static void setHostAbi(String abi) {
        hostAbi = abi;
    }

    /** Nothing to load: the system WebView is ready, so each step is reported done. */
    public static void initTTWebView(Context context, e callback) {
        if (callback != null) {
            callback.a();
            callback.c();
        }
    }
}
