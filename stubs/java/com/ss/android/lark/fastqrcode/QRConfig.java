// Stand-in for the QR scanning library (outside code, not served): the settings its callers set and read.
package com.ss.android.lark.fastqrcode;

public final class QRConfig {
    public static boolean fullScreenEnabled = false;
    public static boolean immersiveEnabled = false;
    /** Camera work on a background HandlerThread instead of the view's thread. */
    public static boolean useHandlerThread = false;
    /** The least time between two frames that are decoded. */
    public static long frameIntervalMs = 200;

    private QRConfig() {
    }
}
