package com.bytedance.ug.sdk.deeplink.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Finds the link inside a shared text such as "ttfission Open https://a.b/c?x=1 now". */
public final class LinkUtils {
    private static final Pattern LINK = Pattern.compile("[a-zA-Z][a-zA-Z0-9+.-]*://\\S+");

    private LinkUtils() {
    }

    /**
     * Drops the prefix and returns the first link in the rest; without a link, the rest itself.
     */
    public static String unwrap(String content, String prefix) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        String text = content.trim();
        if (!TextUtils.isEmpty(prefix) && text.startsWith(prefix)) {
            text = text.substring(prefix.length()).trim();
        }
        Matcher matcher = LINK.matcher(text);
        return matcher.find() ? matcher.group() : text;
    }
}
