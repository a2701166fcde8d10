package com.bytedance.robust.monitor;

import org.json.JSONObject;

/** Where patch events (PatchDataReport) are sent. */
public interface IPatchMonitor {
    void monitorEvent(String eventName, JSONObject category, JSONObject metric, JSONObject extra);
}
