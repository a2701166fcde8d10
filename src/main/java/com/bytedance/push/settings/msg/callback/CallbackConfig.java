/*
 * Holds a JSONObject parsed from stored text, and gives the same text back through toString. The
 * no-argument constructor starts from an empty object.
 */
package com.bytedance.push.settings.msg.callback;

import org.json.JSONException;
import org.json.JSONObject;

/** The server's JSON of the message-callback settings; its text is what is stored. */
public class CallbackConfig {
    private final JSONObject json;

    public CallbackConfig() {
        json = new JSONObject();
    }

    public CallbackConfig(String text) {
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
