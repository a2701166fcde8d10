/*
 * Builds log tags by inserting a class name into a fixed format, e.g. "TimeUtil" ends up inside
 * square brackets after the format's prefix.
 */
package com.elderex.p6cloudgame.utils;

public class TagUtil {
    private static final String TAG_FORMAT = "P6CloudGame[%s]";

    /**
     * For example, "StorageUtil" becomes "P6ZennoRio[StorageUtil]".
     */
    public static String buildTag(String className) {
        return String.format(TAG_FORMAT, className);
    }
}
