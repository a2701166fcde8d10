/*
 * Each check logs a warning under the CrashEnsure tag when it fails and returns whether it passed,
 * so callers can branch on the result; no method here throws. The shorter overloads supply a
 * default log type from CrashEnsure and no parameters. reportThrowable and reportUnreachable
 * always log, together with a throwable's stack trace.
 */
package com.bytedance.crashthanos;

import android.util.Log;

import java.util.Collection;
import java.util.Map;

/**
 * Checks the crash guard's own assumptions; a failed check or a reported throwable is logged
 * with its tag (CrashEnsure's *_CHECK names) and parameters. Each check returns whether it
 * passed.
 */
public class CrashEnsureChecker {
    private static final String TAG = "CrashEnsure";

    /**
     * The message reads "<logType>: <message>", followed by the parameter map's text when a map is
     * given. For example, checkNotNull(x, "user") with x null logs the not-null type followed by
     * ": user is null".
     */
    private static void fail(String logType, String message, Map<String, String> params, Throwable throwable) {
        Log.w(TAG, logType + ": " + message + (params == null ? "" : " " + params), throwable);
    }

    public boolean checkCondition(boolean value) {
        return checkCondition(value, CrashEnsure.TRUE_CHECK, null);
    }

    public boolean checkCondition(boolean value, String logType) {
        return checkCondition(value, logType, null);
    }

    public boolean checkCondition(boolean value, String logType, Map<String, String> paramMap) {
        if (!value) {
            fail(logType, "condition is false", paramMap, null);
        }
        return value;
    }

    public boolean checkNegated(boolean value) {
        return checkNegated(value, CrashEnsure.FALSE_CHECK, null);
    }

    public boolean checkNegated(boolean value, String logType) {
        return checkNegated(value, logType, null);
    }

    /** Passes when the value is false. */
    public boolean checkNegated(boolean value, String logType, Map<String, String> paramMap) {
        if (value) {
            fail(logType, "condition is true", paramMap, null);
        }
        // Returns the inverse of the input, so true still means the check passed:
        // checkNegated(false) returns true without logging.
        return !value;
    }

    public boolean checkNotNull(Object value) {
        // Without a name, the message reads "value is null".
        return checkNotNull(value, "value");
    }

    public boolean checkNotNull(Object value, String varName) {
        if (value == null) {
            fail(CrashEnsure.NOT_NULL_CHECK, varName + " is null", null, null);
        }
        return value != null;
    }

    public boolean checkNotEmpty(Collection value) {
        // A null collection fails the same way as an empty one.
        boolean ok = value != null && !value.isEmpty();
        if (!ok) {
            fail(CrashEnsure.NOT_EMPTY_CHECK, "collection is empty", null, null);
        }
        return ok;
    }

    public void reportUnreachable() {
        // A new Throwable is created so that the log carries the stack of the caller that reached
        // this point.
        fail(CrashEnsure.UNREACHABLE_CHECK, "reached", null, new Throwable());
    }

    public void logMessage(String msg) {
        logMessage(msg, null);
    }

    public void logMessage(String msg, Map<String, String> paramMap) {
        Log.i(TAG, msg + (paramMap == null ? "" : " " + paramMap));
    }

    public void reportThrowable(Throwable tr) {
        reportThrowable(tr, null, (Map<String, String>) null);
    }

    public void reportThrowable(Throwable tr, String msg) {
        reportThrowable(tr, msg, (Map<String, String>) null);
    }

    public void reportThrowable(Throwable tr, String msg, Map<String, String> paramMap) {
        // A null msg is logged as the text "null".
        fail("EnsureThrowable", String.valueOf(msg), paramMap, tr);
    }

    public void reportThrowable(Throwable tr, String msg, String tag) {
        // In this overload the caller's tag replaces the fixed EnsureThrowable log type.
        fail(tag, String.valueOf(msg), null, tr);
    }
}
