/*
 * Turns an event into UTF-8 JSON bytes for disk and back again; toBytes and fromJson use the same
 * keys, so a written event reads back with its fields.
 */
package com.bytedance.crashthanos.event;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/** One monitoring event kept on disk until it is sent: which process, when, what. */
public class CrashEvent {
    public String uuid;
    public String processName;
    public long timestamp;
    public String type;
    public JSONObject data = new JSONObject();

    public byte[] toBytes() {
        JSONObject json = new JSONObject();
        try {
            json.put("uuid", uuid);
            json.put("process_name", processName);
            json.put("timestamp", timestamp);
            json.put("type", type);
            json.put("data", data);
        } catch (JSONException ignore) {
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Missing keys give a null uuid and type, an empty process name, timestamp 0 and an empty data
     * object, so data is never null after reading.
     */
    static CrashEvent fromJson(JSONObject json) {
        CrashEvent event = new CrashEvent();
        event.uuid = json.optString("uuid", null);
        event.processName = json.optString("process_name", "");
        event.timestamp = json.optLong("timestamp");
        event.type = json.optString("type", null);
        JSONObject data = json.optJSONObject("data");
        event.data = data == null ? new JSONObject() : data;
        return event;
    }
}
