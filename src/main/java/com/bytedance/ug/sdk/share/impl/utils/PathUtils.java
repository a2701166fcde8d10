package com.bytedance.ug.sdk.share.impl.utils;

import android.text.TextUtils;

/** Tells network addresses from local file paths. */
public final class PathUtils {
    private PathUtils() {
    }

    public static boolean isNetworkUrl(String path) {
        return !TextUtils.isEmpty(path) && (path.startsWith("http://") || path.startsWith("https://"));
    }

    public static boolean isNetworkPath(String path) {
        return isNetworkUrl(path);
    }

    public static boolean isLocalPath(String path) {
        return !TextUtils.isEmpty(path) && !isNetworkUrl(path);
    }
}
