package com.bytedance.sync;

import org.json.JSONObject;

/** Statistics of the sync engine (reported like its other events). */
public final class SyncStatsReporter {
    private SyncStatsReporter() {
    }

    public static void report(String name, JSONObject params) {
        ExceptionReporter.reportEvent(name, params, null, null);
    }
}
