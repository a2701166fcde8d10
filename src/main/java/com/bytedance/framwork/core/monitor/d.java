/*
 * Static entries that turn log, service, duration and event calls into calls on b.a, where b is
 * the class imported from com.bytedance.apm, which shadows this package's b. The duration
 * overloads end in one method that folds status and log into an "extra" object.
 */
package com.bytedance.framwork.core.monitor;

import com.bytedance.apm.b;

import org.json.JSONObject;

/** The older static monitor entry; its events go to the APM. */
public final class d {
    private d() {
    }

    public static void a(String logType, JSONObject log) {
        b.a(logType, log);
    }

    public static void a(String serviceName, int status, JSONObject log) {
        b.a(serviceName, status, log);
    }

    /** Durations of a service. */
    public static void a(String serviceName, JSONObject duration, JSONObject log) {
        a(serviceName, 0, duration, log);
    }

    public static void a(String serviceName, int status, JSONObject duration, JSONObject log) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("status", status);
            extra.put("log", log);
        } catch (Exception ignore) {
        }
        b.a(serviceName, null, null, merge(duration, extra));
    }

    /** An event with its categories, metrics and extra log. */
    public static void b(String eventName, JSONObject category, JSONObject metric, JSONObject log) {
        // The argument order changes: log goes second, category third and metric last.
        b.a(eventName, log, category, metric);
    }

    /** Sends what is waiting now. */
    public static void a() {
        // Creates the "apm" monitor if it does not exist yet; its send runs only once that monitor
        // has been inited.
        com.bytedance.framwork.core.sdkmonitor.SDKMonitorUtils.a("apm").a();
    }

    /**
     * Copies the metric keys, then sets "extra" last, overwriting any "extra" in metric:
     * {"cost":12} with status 1 gives {"cost":12,"extra":{"status":1,"log":...}}.
     */
    private static JSONObject merge(JSONObject metric, JSONObject extra) {
        JSONObject result = new JSONObject();
        try {
            if (metric != null) {
                java.util.Iterator<String> keys = metric.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    result.put(key, metric.opt(key));
                }
            }
            result.put("extra", extra);
        } catch (Exception ignore) {
        }
        return result;
    }
}
