/*
 * Converts recursively: jsonObjectToMap walks the keys and toJava turns each value, so nesting of
 * any depth becomes HashMaps and ArrayLists while strings, numbers and booleans pass through.
 */
package com.bytedance.ttgame.engine.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * JSON objects as maps, nested objects as maps and arrays as lists.
 */
public class JsonMapUtils {
    /**
     * Key order is not kept, the result being a HashMap.
     */
    public static HashMap<String, Object> jsonObjectToMap(JSONObject json) throws JSONException {
        HashMap<String, Object> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toJava(json.get(key)));
        }
        return map;
    }

    /** Null when the text is no JSON object. */
    public static HashMap jsonStringToMap(String json) {
        // Text that does not parse as an object, e.g. "[1,2]", gives null instead of an exception.
        try {
            return jsonObjectToMap(new JSONObject(json));
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    private static Object toJava(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return jsonObjectToMap((JSONObject) value);
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toJava(array.get(i)));
            }
            return list;
        } else if (value == JSONObject.NULL) {
            return null;
        }
        return value;
    }
}
