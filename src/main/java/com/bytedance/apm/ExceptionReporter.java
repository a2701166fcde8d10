/*
 * Singleton that writes an exception to logcat, then sends its tag and stack text as an
 * "apm_inner_error" log through b.
 */
package com.bytedance.apm;

import org.json.JSONObject;

/** Reports the APM's own caught exceptions as "apm_inner_error" logs. */
public final class ExceptionReporter {
    private static final ExceptionReporter sInstance = new ExceptionReporter();

    private ExceptionReporter() {
    }

    public static ExceptionReporter getInstance() {
        return sInstance;
    }

    public void reportException(Throwable throwable, String tag) {
        android.util.Log.w("ExceptionReporter", tag, throwable);
        JSONObject log = new JSONObject();
        // A failed put is ignored, so the log is still sent even when incomplete.
        try {
            log.put("tag", tag);
            log.put("stack", android.util.Log.getStackTraceString(throwable));
        } catch (Exception ignore) {
        }
        b.a("apm_inner_error", log);
    }
}
