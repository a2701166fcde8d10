package com.bytedance.sdk.open.douyin.settings;

import org.json.JSONObject;

/**
 * The open SDK's settings: a JSON object of named values (open_sdk_profile_config, the hosts the
 * profile card asks). Empty until the host sets them; each reader falls back to its default.
 */
public class OpenSettings {
    private static volatile JSONObject settings = new JSONObject();

    public static JSONObject get() {
        return settings;
    }

    public static void set(JSONObject values) {
        settings = values == null ? new JSONObject() : values;
    }
}
