package com.bytedance.apm.util;

import android.system.Os;
import android.system.OsConstants;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/** CPU time of the whole device and of this process, in clock ticks, read from /proc. */
public final class CpuStatUtils {
    private CpuStatUtils() {
    }

    /** Sum of the "cpu" line of /proc/stat; 0 when it can't be read. */
    public static long getTotalCpuTime() {
        String line = readFirstLine("/proc/stat");
        if (line == null || !line.startsWith("cpu")) {
            return 0;
        }
        String[] parts = line.trim().split("\\s+");
        long total = 0;
        for (int i = 1; i < parts.length; i++) {
            total += parseLong(parts[i]);
        }
        return total;
    }

    /** utime + stime + cutime + cstime of /proc/self/stat; 0 when it can't be read. */
    public static long getProcessCpuTime() {
        String line = readFirstLine("/proc/self/stat");
        int end = line == null ? -1 : line.lastIndexOf(')');
        if (end < 0) {
            return 0;
        }
        // Fields after the command name start at field 3 (state); utime is field 14.
        String[] parts = line.substring(end + 1).trim().split("\\s+");
        if (parts.length < 15) {
            return 0;
        }
        return parseLong(parts[11]) + parseLong(parts[12]) + parseLong(parts[13]) + parseLong(parts[14]);
    }

    /** Clock ticks per second, or the given default when the system does not tell. */
    public static long getClockTicks(long defaultValue) {
        try {
            long hz = Os.sysconf(OsConstants._SC_CLK_TCK);
            return hz > 0 ? hz : defaultValue;
        } catch (Throwable t) {
            return defaultValue;
        }
    }

    private static String readFirstLine(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            return reader.readLine();
        } catch (IOException e) {
            return null;
        }
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
