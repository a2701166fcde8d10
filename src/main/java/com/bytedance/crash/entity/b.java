package com.bytedance.crash.entity;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One crash report: the crash itself (name, reason, stack), its filters (searchable key/values)
 * and its custom data. h() gives the JSON that is uploaded.
 */
public class b {
    private final JSONObject mJson = new JSONObject();
    private final JSONObject mFilters = new JSONObject();
    private final JSONObject mCustom = new JSONObject();

    public static b a(Context context, String name, String reason, String stack) {
        b body = new b();
        body.put("crash_name", name);
        body.put("crash_reason", reason);
        body.put("data", stack);
        body.put("crash_time", System.currentTimeMillis());
        if (context != null) {
            body.put("package", context.getPackageName());
        }
        return body;
    }

    public void put(String key, Object value) {
        try {
            mJson.put(key, value == null ? "" : value);
        } catch (JSONException ignore) {
        }
    }

    public Object get(String key) {
        return mJson.opt(key);
    }

    /** Adds a filter (searchable) key/value. */
    public void a(String key, String value) {
        try {
            mFilters.put(key, value == null ? "" : value);
        } catch (JSONException ignore) {
        }
    }

    /** Adds a custom key/value. */
    public void c(String key, String value) {
        try {
            mCustom.put(key, value == null ? "" : value);
        } catch (JSONException ignore) {
        }
    }

    public JSONObject h() {
        put("filters", mFilters);
        put("custom", mCustom);
        return mJson;
    }
}
