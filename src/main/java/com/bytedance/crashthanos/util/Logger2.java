/*
 * Forwards to android.util.Log at info, debug or error level, prefixing each tag, so tag "upload"
 * logs as "npthanos-upload".
 */
package com.bytedance.crashthanos.util;

import android.util.Log;

/** Log of the crash guard, one tag per caller. */
public final class Logger2 {
    private static final String PREFIX = "npthanos-";

    private Logger2() {
    }

    public static void log(String tag, String message) {
        Log.i(PREFIX + tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(PREFIX + tag, message);
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(PREFIX + tag, message, throwable);
    }
}
