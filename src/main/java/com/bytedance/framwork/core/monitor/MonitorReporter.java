package com.bytedance.framwork.core.monitor;

import org.json.JSONObject;

/** Readable entry of the monitor's common logs. */
public final class MonitorReporter {
    private MonitorReporter() {
    }

    public static void monitorCommonLog(String logType, JSONObject log) {
        d.a(logType, log);
    }
}
