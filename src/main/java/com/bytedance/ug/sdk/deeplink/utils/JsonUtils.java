/*
 * Wraps JSONObject writes and reads so that null objects and JSON errors never reach the caller as
 * exceptions.
 */
package com.bytedance.ug.sdk.deeplink.utils;

import org.json.JSONException;
import org.json.JSONObject;

/** Null-safe JSONObject access. */
public final class JsonUtils {
    private JsonUtils() {
    }

    public static void put(JSONObject object, String key, Object value) {
        if (object == null || key == null) {
            return;
        }
        try {
            object.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static String getString(JSONObject object, String key) {
        // A missing key gives null rather than "".
        return object == null ? null : object.optString(key, null);
    }
}
