/*
 * Thin wrappers over android.util.Log at error level; the first two use the fixed tag, while e
 * takes the caller's tag.
 */
package com.bytedance.android.standard.tools.logging;

import android.util.Log;

/** The tools' log (logcat, tag "StandardTools"). */
public final class AppLogger {
    private static final String TAG = "StandardTools";

    private AppLogger() {
    }

    public static void logError(String msg) {
        // String.valueOf turns a null message into "null".
        Log.e(TAG, String.valueOf(msg));
    }

    public static void logException(Throwable t) {
        Log.e(TAG, "exception", t);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }
}
