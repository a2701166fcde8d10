/*
 * Reads the first line of a proc stat file (by default the relative path proc/self/stat) and fills
 * a CpuInfo with the pid, the process name and the total CPU time. readStat passes no CpuInfo to
 * parseStat, so parseStat creates one; a caller of parseStat can instead pass its own CpuInfo to
 * be filled.
 */
package com.bytedance.watson.assist.file;

import android.util.Log;

import com.bytedance.watson.assist.core.cpu.CpuInfo;
import com.bytedance.watson.assist.utils.AssistLog;
import com.bytedance.watson.assist.utils.FileUtils2;

import java.io.BufferedReader;
import java.io.File;

public class ProcStatReader extends FileParser {
    protected static final int PID_INDEX = 0;
    protected static final int COMM_INDEX = 1;

    /**
     * Zero-based positions of utime, stime, cutime and cstime in the whitespace-split stat line.
     */
    protected static final int UTIME_INDEX = 13;
    protected static final int STIME_INDEX = 14;
    protected static final int CUTIME_INDEX = 15;
    protected static final int CSTIME_INDEX = 16;

    private static final String PROC_STAT_PATH = "proc/self/stat";


    public ProcStatReader(String filePath) {
        super(filePath);
    }

    public ProcStatReader() {
        this(PROC_STAT_PATH);
    }

    @Override
    protected FileWatcher readStat(File file) {
        return parseStat(file, null);
    }

    protected FileWatcher parseStat(File file, CpuInfo info) {
        BufferedReader reader = FileUtils2.openReader(file);
        // A file that can't be opened yields null, while every later early exit returns the given
        // info unchanged.
        if (reader == null) {
            return null;
        }
        try {
            final String line = reader.readLine();
            if (line == null || line.isEmpty()) {
                return info;
            }

            final String[] stats = line.split("\\s+");
            // At least 17 fields are needed so that index 16 can be read.
            if (stats.length <= CSTIME_INDEX) {
                return info;
            }

            if (info == null) {
                info = new CpuInfo();
            }

            int pid = Integer.parseInt(stats[PID_INDEX]);
            info.setPid(pid);

            // Strips the surrounding parentheses, so (app) becomes app.
            String cmd = stats[COMM_INDEX].substring(1, stats[COMM_INDEX].length() - 1);
            info.setName(cmd);

            int utimeJiffy = Integer.parseInt(stats[UTIME_INDEX]);
            int stimeJiffy = Integer.parseInt(stats[STIME_INDEX]);
            // For example, utime 120, stime 30, cutime 5 and cstime 5 give 160 ticks, stored as
            // 1600 ms with one tick taken as 10 ms.
            int sigtimeJiffy = Integer.parseInt(stats[CUTIME_INDEX]) + Integer.parseInt(stats[CSTIME_INDEX]);
            // clock ticks to milliseconds
            info.setCpuTime((utimeJiffy + stimeJiffy + sigtimeJiffy) * 10);
            return info;
        } catch (Exception e) {
            // A parse failure is logged, and info is returned with whatever fields were already
            // set.
            AssistLog.error(Log.getStackTraceString(e));
            return info;
        } finally {
            FileUtils2.closeReader(reader);
        }
    }
}
