/*
 * Thin wrappers over android.util.Log that accept a null message.
 */
package com.bytedance.sdk.open.aweme.utils;

import android.util.Log;

/** The open SDK's log: android.util.Log under the caller's tag. */
public class LogUtils {
    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null", which Log would otherwise
        // reject.
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, Throwable t) {
        // Logs the throwable's text together with its stack trace.
        Log.e(tag, String.valueOf(t), t);
    }
}
