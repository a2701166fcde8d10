package com.bytedance.common.utility;

import org.json.JSONException;
import org.json.JSONObject;

/** JSON helpers under the name the bridge SDK calls: a(json, key, value) puts without throwing. */
public final class g {
    private g() {
    }

    /** Puts value under key; a null object or key, or a value JSON can't hold, is ignored. */
    public static void a(JSONObject json, String key, Object value) {
        if (json == null || key == null) {
            return;
        }
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
            // NaN or infinite numbers: left out
        }
    }
}
