/*
 * Writes error and debug lines to Android's Log under the caller's tag; error also passes the
 * throwable on.
 */
package com.bytedance.apm6.util.log;

import android.util.Log;

/** Log of the APM. */
public final class Logger {
    private Logger() {
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
