package com.bytedance.frameworks.gpm.util;

import java.io.File;

/** The process's threads as /proc lists them. */
public final class ThreadUtil {
    private ThreadUtil() {
    }

    private static String[] tids() {
        String[] names = new File("/proc/self/task").list();
        return names == null ? new String[0] : names;
    }

    public static int getThreadCount() {
        return tids().length;
    }

    /** The thread ids, comma-separated. */
    public static String getTIDs() {
        return String.join(",", tids());
    }
}
