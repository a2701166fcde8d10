/*
 * Resolves the current process name once and caches it in a volatile static, so later calls return
 * the stored value without asking again. From Android P it uses Application.getProcessName(),
 * falling back to /proc/self/cmdline when that gives nothing.
 */
package com.bytedance.push.utils;

import java.io.FileInputStream;
import java.io.IOException;

/** The name of the process the push code runs in. */
public final class RequestType {
    private static volatile String processName;

    private RequestType() {
    }

    public static String getProcessName() {
        String name = processName;
        if (name != null) return name;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            name = android.app.Application.getProcessName();
        }
        if (name == null || name.isEmpty()) name = readCmdline();
        processName = name;
        return name;
    }

    private static String readCmdline() {
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buf = new byte[256];
            int n = in.read(buf);
            // cmdline holds NUL-separated arguments, so the name is the bytes before the first
            // NUL, taken from the first 256 read.
            int end = 0;
            while (end < n && buf[end] != 0) end++;
            return n > 0 ? new String(buf, 0, end, "UTF-8").trim() : "";
        } catch (IOException | RuntimeException e) {
            return "";
        }
    }
}
