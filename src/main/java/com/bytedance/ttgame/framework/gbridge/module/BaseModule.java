package com.bytedance.ttgame.framework.gbridge.module;

import com.bytedance.ttgame.framework.gbridge.IBridgeModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A bridge module, with the helper its methods build their answers with.
 */
public interface BaseModule extends IBridgeModule {
    /** Turns the answers of bridge methods into JSON. */
    Gson GSON = new Gson();

    /** Puts value under key; a failure is only logged. */
    static void add(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            SdkLog.e("BaseModule", "add " + key + " failed: " + e.getMessage());
        }
    }
}
