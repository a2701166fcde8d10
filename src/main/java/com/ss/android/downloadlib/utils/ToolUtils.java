package com.ss.android.downloadlib.utils;

import org.json.JSONObject;

public class ToolUtils {
    /** The key's number, also when it is stored as text; 0 where absent or not a number. */
    public static long optLong(JSONObject json, String key) {
        try {
            return Long.parseLong(json.optString(key, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
