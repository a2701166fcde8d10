/*
 * Static check for whether a string is null or empty.
 */
package com.bytedance.ttgame.framework.module.util;

/**
 * String checks.
 */
public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isNullOrEmpty(String value) {
        // Null is tested first, so length() never runs on a null value.
        return value == null || value.length() == 0;
    }
}
