/*
 * Static helpers that package an APM event as JSON and pass it to the monitor from a_2.monitor().
 * Errors while building the JSON are swallowed, so the event is still sent, perhaps missing
 * fields.
 */
package com.bytedance.apm;

import org.json.JSONObject;

/** Static entry of the APM's events. */
public final class b {
    private b() {
    }

    /** A log of the given type. */
    public static void a(String logType, JSONObject log) {
        a_2.monitor().a(logType, log);
    }

    public static void a(String serviceName, int status, JSONObject log) {
        a_2.monitor().a(serviceName, status, log);
    }

    public static void a(String eventName, JSONObject fields, JSONObject categories, JSONObject metrics) {
        JSONObject extra = new JSONObject();
        try {
            // The caller's fields are nested under a single "fields" key of the extra object.
            extra.put("fields", fields);
        } catch (Exception ignore) {
        }
        a_2.monitor().a(eventName, metrics, categories, extra);
    }

    /** A timer value. */
    public static void a(String type, String key, float value) {
        JSONObject log = new JSONObject();
        try {
            log.put("type", type);
            log.put("key", key);
            // JSONObject rejects NaN and infinite numbers, so such a value leaves a log that holds
            // only type and key.
            log.put("value", value);
        } catch (Exception ignore) {
        }
        a_2.monitor().a("timer", log);
    }

    /** A network request's SLA sample. */
    public static void a(long duration, long sendTime, String url, String ip, String traceCode, int status, JSONObject extra) {
        // api_all and api_error differ only in log type; both build the same body through
        // request().
        a_2.monitor().a("api_all", request(duration, sendTime, url, ip, traceCode, status, extra));
    }

    /** A failed network request. */
    public static void b(long duration, long sendTime, String url, String ip, String traceCode, int status, JSONObject extra) {
        a_2.monitor().a("api_error", request(duration, sendTime, url, ip, traceCode, status, extra));
    }

    private static JSONObject request(long duration, long sendTime, String url, String ip, String traceCode, int status, JSONObject extra) {
        JSONObject log = new JSONObject();
        try {
            log.put("duration", duration);
            log.put("timestamp", sendTime);
            // org.json's put with a null value removes the key, so a null url, ip or trace code
            // just leaves that field out.
            log.put("uri", url);
            log.put("ip", ip);
            log.put("trace_code", traceCode);
            log.put("status", status);
            log.put("extra", extra);
        } catch (Exception ignore) {
        }
        return log;
    }
}
