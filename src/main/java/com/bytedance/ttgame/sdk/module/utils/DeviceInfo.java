/*
 * Collects root and resource facts of the running process. isRooted probes a fixed list of su
 * paths. getThreadOOMInfo fills a ThreadOOMInfo from the lines of /proc/self/status and counts the
 * entries of /proc/self/fd.
 */
package com.bytedance.ttgame.sdk.module.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/** Device facts the crash reports carry: whether the device is rooted, and the process's limits. */
public final class DeviceInfo {
    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su"
    };

    private DeviceInfo() {
    }

    /** true when an su binary is present. */
    public static boolean isRooted() {
        // The first path that exists ends the search with true.
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /** The process's virtual memory (kB), open files and threads, read from /proc/self. */
    public static ThreadOOMInfo getThreadOOMInfo() {
        ThreadOOMInfo info = new ThreadOOMInfo();
        // Lines are matched by prefix, so their order in the status file does not matter; a
        // failure partway through keeps the values already set and leaves the rest at 0.
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/status"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("VmPeak:")) {
                    info.vmPeak = firstNumber(line);
                } else if (line.startsWith("VmSize:")) {
                    info.vmSize = firstNumber(line);
                } else if (line.startsWith("FDSize:")) {
                    info.maxFdCount = firstNumber(line);
                } else if (line.startsWith("Threads:")) {
                    info.threadCount = firstNumber(line);
                }
            }
        } catch (IOException | RuntimeException e) {
            // Not readable here: the values stay 0.
        }
        // list gives null when the directory can't be read, which counts as 0 open files.
        String[] fds = new File("/proc/self/fd").list();
        info.fdCount = fds == null ? 0 : fds.length;
        return info;
    }

    private static long firstNumber(String line) {
        // Each run of non-digits becomes one space, so VmPeak:  123456 kB turns into 123456 after
        // trim, and the first token, 123456, is parsed.
        String digits = line.replaceAll("[^0-9]+", " ").trim();
        return digits.isEmpty() ? 0 : Long.parseLong(digits.split(" ")[0]);
    }

    public static final class ThreadOOMInfo {
        public long vmPeak;
        public long vmSize;
        public long fdCount;
        public long maxFdCount;
        public long threadCount;
    }
}
