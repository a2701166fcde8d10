package com.bytedance.ug.sdk.share.impl.utils;

import android.text.TextUtils;

/** Path helpers of the share SDK. */
public class f {
    /** Whether the path is a web address (http or https) to download, not a local file. */
    public static boolean a(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        String lower = path.toLowerCase(java.util.Locale.ROOT);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }
}
