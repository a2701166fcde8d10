package com.bytedance.push.settings.notification;

import org.json.JSONException;
import org.json.JSONObject;

/** The server's JSON of the notification settings; its text is what is stored. */
public class NotificationConfig {
    private final JSONObject json;

    public NotificationConfig() {
        json = new JSONObject();
    }

    public NotificationConfig(String text) {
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

    /** The stored text. */
    public String toJsonString() {
        return json.toString();
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
