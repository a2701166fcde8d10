package com.bytedance.usergrowth.data.deviceinfo;

import org.json.JSONException;
import org.json.JSONObject;

/** JSONObject.put without the checked exception; a failed put is dropped. */
final class JsonPutHelper {
    private JsonPutHelper() {
    }

    static void put(JSONObject json, String key, Object value) {
        if (json == null || key == null) {
            return;
        }
        try {
            json.put(key, value);
        } catch (JSONException e) {
            // NaN or infinite numbers: left out
        }
    }
}
