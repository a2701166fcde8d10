package com.bytedance.services.apm.api;

import android.util.Log;

/** Reports broken expectations and caught exceptions of SDK code to the APM log. */
public final class ApmReporter {
    private static final String TAG = "ApmReporter";

    private ApmReporter() {
    }

    /** Reports message when condition is false. */
    public static void assertTrue(boolean condition, String message) {
        if (!condition) {
            reportFailure(message);
        }
    }

    /** The same as assertTrue. */
    public static void check(boolean condition, String message) {
        assertTrue(condition, message);
    }

    public static void reportFailure(String message) {
        Log.w(TAG, "failure: " + message, new Throwable(message));
    }

    public static void reportException(Throwable t) {
        Log.w(TAG, "exception", t);
    }
}
