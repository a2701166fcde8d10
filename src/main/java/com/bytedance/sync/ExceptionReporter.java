package com.bytedance.sync;

import com.bytedance.sync.logger.SyncLog;

import org.json.JSONObject;

/** Sync's events and errors go to its log (the host's monitor reads it). */
public final class ExceptionReporter {
    private ExceptionReporter() {
    }

    public static void reportEvent(String eventName, JSONObject params, JSONObject metrics, JSONObject extra) {
        SyncLog.debug("event " + eventName + " " + params + (metrics == null ? "" : " " + metrics)
                + (extra == null ? "" : " " + extra));
    }

    public static void reportException(Throwable t, String message) {
        SyncLog.error(message + ": " + t);
    }
}
