package com.bytedance.common.push;

import org.json.JSONException;
import org.json.JSONObject;

/** JSONObject.put without the checked exception (a failed put is dropped). */
public class BaseJsonHelper {
    protected void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
            // NaN or infinite numbers: left out
        }
    }
}
