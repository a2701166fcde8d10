package com.bytedance.ug.sdk.share.impl.network.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Finds a token in a text by a pattern. */
public final class TokenUtils {
    private static final TokenUtils INSTANCE = new TokenUtils();

    private TokenUtils() {
    }

    public static TokenUtils getInstance() {
        return INSTANCE;
    }

    /** The part of the text that matches the pattern, or null. */
    public String matchToken(String text, String pattern) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(pattern)) {
            return null;
        }
        try {
            Matcher matcher = Pattern.compile(pattern).matcher(text);
            return matcher.find() ? matcher.group() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
