package com.ss.android.pushmanager;

/** The push SDK's own process name. */
public final class PushProcessUtils {
    private PushProcessUtils() {
    }

    /** The current process's name as the kernel knows it (/proc/self/cmdline). */
    public static String getProcessName() {
        try (java.io.FileInputStream in = new java.io.FileInputStream("/proc/self/cmdline")) {
            byte[] buf = new byte[256];
            int n = in.read(buf);
            int end = 0;
            while (end < Math.max(n, 0) && buf[end] != 0) end++;
            return new String(buf, 0, end, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
