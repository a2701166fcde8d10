// Stand-in for the TTWebView kernel SDK (outside code, a renderer; not rebuilt): the app runs on the system WebView.
package com.bytedance.lynx.webview;

import android.content.Context;

import com.bytedance.lynx.webview.internal.a_2;

public class TTWebSdk {

    /** Where the kernel wants a task run. */
    public enum g { Background, IO, Normal, Single, HandlerThread }

    /** Kinds of kernel work. */
    public enum f { Download, DexCompile, PreInit }

    /** The host's task runner. */
    public interface a_2 {
        void a(Runnable runnable, g where);

        void a(Runnable runnable, long delayMillis);

        void a(Runnable runnable, f taskType);
    }

    /** Load listener: preloaded, download finished, finished, so files updated. */
    public interface e {
        void a();

        void b();

        void c();

        void d();
    }

    private static a_2 appHandler;
    private static com.bytedance.lynx.webview.internal.a_2 appInfoGetter;
    private static String runningProcessName;
    private static String hostAbi;

    public static void setAppHandler(a_2 handler) {
        appHandler = handler;
    }

    public static void setRunningProcessName(String name) {
        runningProcessName = name;
    }

    public static void setHostAbi(String abi) {
        hostAbi = abi;
    }

    public static void setAppInfoGetter(com.bytedance.lynx.webview.internal.a_2 getter) {
        appInfoGetter = getter;
    }

    /** The system WebView needs no kernel download: the load is finished at once. */
    public static void initTTWebView(Context context, e listener) {
        if (listener != null) {
            listener.a();
            listener.c();
        }
    }

    public static boolean isTTWebView() {
        return false;
    }

    /** Only a kernel that runs in its own process needs an independent init. */
    public static boolean needInitIndependent(Context context) {
        return false;
    }
}
