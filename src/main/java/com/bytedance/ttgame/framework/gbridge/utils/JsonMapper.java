package com.bytedance.ttgame.framework.gbridge.utils;

import com.google.gson.Gson;

/**
 * Turns a model object into its JSON text with Gson's field names; null gives null.
 */
public final class JsonMapper {
    private static final Gson GSON = new Gson();

    private JsonMapper() {
    }

    public static String toJson(Object value) {
        return value == null ? null : GSON.toJson(value);
    }
}
