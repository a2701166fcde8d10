package com.bytedance.sdk.account.utils;

public class ParseUtils {

    /** The number in value, or defaultValue when it is empty or no number. */
    public static long parseLong(String value, long defaultValue) {
        if (value == null || value.isEmpty()) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
