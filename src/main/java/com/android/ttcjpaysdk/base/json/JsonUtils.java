package com.android.ttcjpaysdk.base.json;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONObject;

/**
 * Reads server JSON into the cashier's beans (their public fields carry the JSON names).
 */
public class JsonUtils {
    /** Fields marked CJPayIgnore are neither read nor written. */
    private static final Gson GSON = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return f.getAnnotation(CJPayIgnore.class) != null;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }).create();

    /** The bean for json, or null when json is null or does not fit the bean. */
    public static <T> T fromJson(JSONObject json, Class<T> clazz) {
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json.toString(), clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The bean's fields as JSON, or null when it cannot be written. */
    public static JSONObject toJson(Object bean) {
        try {
            return new JSONObject(GSON.toJson(bean));
        } catch (Exception e) {
            return null;
        }
    }

    /** The bean for a JSON text, or null when it is empty or not JSON that fits the bean. */
    public static <T> T fromJsonString(String json, Class<T> clazz) {
        try {
            return fromJson(new JSONObject(json), clazz);
        } catch (Exception e) {
            return null;
        }
    }
}
