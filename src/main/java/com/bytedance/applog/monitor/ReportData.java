/*
 * Wraps one JSON payload for upload under the fixed event name applog_trace, which is the default
 * value of the public event field.
 */
package com.bytedance.applog.monitor;

import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONObject;

public class ReportData {

    public static ChangeQuickRedirect changeQuickRedirect;

    public String getEvent() {
        return event;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    static final String EVENT_NAME = "applog_trace";
    public String event=EVENT_NAME;
    public JSONObject jsonObject;

    public ReportData(JSONObject json) {
        this.jsonObject = json;
    }
}
