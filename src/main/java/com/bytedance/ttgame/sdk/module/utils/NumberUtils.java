package com.bytedance.ttgame.sdk.module.utils;

public class NumberUtils {
    /** The number in text, or defValue when text is null or no integer. */
    public static int getInteger(String text, int defValue) {
        if (text == null) {
            return defValue;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }
}
