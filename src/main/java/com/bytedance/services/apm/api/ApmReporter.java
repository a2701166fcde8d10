/*
 * Static helpers that log a warning and, when an IApmAgent is registered in ServiceManager2, send
 * a JSON log with the kind, the message and, for exceptions, the stack trace. assertTrue and check
 * return the condition so callers can branch on it, and they report only when it is false.
 */
package com.bytedance.services.apm.api;

import android.util.Log;

import com.bytedance.news.common.service.manager.ServiceManager2;

import org.json.JSONObject;

/**
 * Reports failed checks and caught exceptions as "apm_ensure" logs to the APM agent registered
 * with ServiceManager2; without one they are only logged.
 */
public final class ApmReporter {
    private static final String TAG = "ApmReporter";
    private static final String LOG_TYPE = "apm_ensure";

    private ApmReporter() {
    }

    public static boolean assertTrue(boolean condition, String message) {
        if (!condition) {
            reportFailure(message);
        }
        return condition;
    }

    public static boolean check(boolean condition, String message) {
        return assertTrue(condition, message);
    }

    public static void reportFailure(String message) {
        send("failure", message, null);
    }

    public static void reportException(Throwable throwable) {
        send("exception", String.valueOf(throwable), throwable);
    }

    private static void send(String kind, String message, Throwable throwable) {
        Log.w(TAG, kind + ": " + message, throwable);
        // The agent is looked up on every send, so one registered later is picked up.
        IApmAgent agent = ServiceManager2.getService(IApmAgent.class);
        if (agent == null) {
            return;
        }
        // Errors while building or sending the log are swallowed, so a failing agent does not
        // reach the caller.
        try {
            JSONObject log = new JSONObject();
            log.put("kind", kind);
            log.put("message", message);
            if (throwable != null) {
                log.put("stack", Log.getStackTraceString(throwable));
            }
            agent.monitorLog(LOG_TYPE, log);
        } catch (Exception ignore) {
        }
    }
}
