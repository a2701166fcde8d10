/*
 * Measures the share of all CPU time this process used between two samples, from jiffy counters in
 * /proc/<pid>/stat and /proc/stat. Each getUsage call reads both counters, divides the process
 * delta by the system delta and keeps the new readings as the baseline for the next call, so
 * results depend on how often it is called. The constructor takes one sample so that the first
 * real call already has a baseline.
 */
package com.bytedance.frameworks.gpm.util;

import android.os.Process;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class CpuUsageMonitor {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Process jiffies from the previous sample; 0 until the constructor's first reading.
     */
    private long lastProcessTime = 0;
    private long lastTotalTime = 0;

    CpuUsageMonitor() {
        // This first result is discarded; the call only records the starting counters.
        getUsage();
    }

    double getUsage() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "6e01411b87c6ef9413365d6e1d66da05");
        if (patchProxyResult != null) {
            return ((Double) patchProxyResult.result).doubleValue();
        }
        long curProcessTime = readProcessJiffies();
        long curTotalTime = readTotalJiffies();

        double usage = 0.0;
        // Equal totals, including two failed reads that both return 0, would divide by zero, so
        // usage stays 0.
        if (curTotalTime != lastTotalTime) {
            // Example: process counters rising from 100 to 150 while the total rises from 10000 to
            // 10400 gives 50 / 400 = 0.125.
            usage = 1.0 * (curProcessTime - lastProcessTime) / (curTotalTime - lastTotalTime);
        }

        // A negative delta, e.g. when a read fails and returns 0 after a good reading, is clamped
        // to 0.
        if (usage < 0) {
            usage = 0;
        }

        lastProcessTime = curProcessTime;
        lastTotalTime = curTotalTime;

        return usage;
    }

    private long readProcessJiffies() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "168807396ed9ee8663bb28c4473d4086");
        if (patchProxyResult != null) {
            return ((Long) patchProxyResult.result).longValue();
        }
        long jiffies = 0;
        FileReader fr = null;
        BufferedReader br = null;
        try {
            String fname = "/proc/" + Process.myPid() + "/stat";
            fr = new FileReader(fname);
            br = new BufferedReader(fr);
            String text = br.readLine();

            if (!TextUtils.isEmpty(text)) {
                // After splitting on single spaces, fields 13 to 16 are utime, stime, cutime and
                // cstime in the standard stat layout, so the sum includes time of waited-for
                // children.
                String[] toks = text.split(" ");
                jiffies = Long.parseLong(toks[13]) + Long.parseLong(toks[14])
                        + Long.parseLong(toks[15]) + Long.parseLong(toks[16]);
            }
        } catch (IOException e) {
            //ignore
        } finally {
            IoUtil.closeQuietly(fr);
            IoUtil.closeQuietly(br);
        }

        return jiffies;
    }

    private long readTotalJiffies() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "f0466e642ac2d01366ccf452d6d90f28");
        if (patchProxyResult != null) {
            return ((Long) patchProxyResult.result).longValue();
        }
        long jiffies = 0;
        FileReader fr = null;
        BufferedReader br = null;
        try {
            fr = new FileReader("/proc/stat");
            br = new BufferedReader(fr);
            String text = br.readLine();

            if (!TextUtils.isEmpty(text)) {
                // the "cpu" label is followed by two spaces, so the values start at index 2
                String[] toks = text.split(" ");
                // Indices 2 to 8 are user, nice, system, idle, iowait, irq and softirq, so idle
                // time is part of the total and usage is relative to all cores together.
                jiffies = Long.parseLong(toks[2]) + Long.parseLong(toks[3])
                            + Long.parseLong(toks[4]) + Long.parseLong(toks[5])
                            + Long.parseLong(toks[6]) + Long.parseLong(toks[7])
                            + Long.parseLong(toks[8]);
            }
        } catch (IOException e) {
            //ignore
        } finally {
            IoUtil.closeQuietly(fr);
            IoUtil.closeQuietly(br);
        }

        return jiffies;
    }
}
