package com.bytedance.common.push;

import org.json.JSONObject;

/** Puts event values into a JSONObject (a failed put is dropped). */
public class JsonHelper extends BaseJsonHelper {
    protected void add(JSONObject json, String key, Object value) {
        put(json, key, value);
    }
}
