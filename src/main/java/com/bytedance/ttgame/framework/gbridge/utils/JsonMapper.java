package com.bytedance.ttgame.framework.gbridge.utils;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Turns model objects into JSON with Gson's field names; null gives null.
 */
public final class JsonMapper {
    private static final Gson GSON = new Gson();

    private JsonMapper() {
    }

    /** A model object as a JSON object. */
    public static JSONObject toJson(Object value) {
        if (value == null) {
            return null;
        }
        try {
            return new JSONObject(GSON.toJson(value));
        } catch (JSONException e) {
            return null;
        }
    }

    /** A list as its JSON text. */
    public static String toJson(List<?> values) {
        return values == null ? null : GSON.toJson(values);
    }
}
