package com.bytedance.ug.sdk.share.impl.utils;

/** File names for downloads: one per address and folder. */
public final class FileNameUtils {
    private FileNameUtils() {
    }

    public static int getFileNameHash(String url, String dir) {
        return Math.abs((dir + "/" + url).hashCode());
    }
}
