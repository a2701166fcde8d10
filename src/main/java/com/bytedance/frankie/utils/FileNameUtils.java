package com.bytedance.frankie.utils;

/** Turns any text (a process name) into a safe file name part. */
public class FileNameUtils {
    public static String toSafeName(String name) {
        if (name == null) {
            return "null";
        }
        return name.replaceAll("[^A-Za-z0-9._-]", "_");
    }
}
