package com.bytedance.push.settings.monitor;

import org.json.JSONException;
import org.json.JSONObject;

/** The server's JSON of the push monitor settings; its text is what is stored. */
public class MonitorConfig {
    private final JSONObject json;

    public MonitorConfig() {
        json = new JSONObject();
    }

    public MonitorConfig(String text) {
        JSONObject parsed;
        try {
            parsed = new JSONObject(text);
        } catch (JSONException | NullPointerException e) {
            parsed = new JSONObject();
        }
        json = parsed;
    }

    public JSONObject getJson() {
        return json;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
