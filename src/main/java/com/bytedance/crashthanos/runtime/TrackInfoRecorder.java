/*
 * Records the current time, at most once per 30 seconds, into a per-process file under a directory
 * named by the UTC day index. It can read such a file back for a given day, and it prunes old day
 * directories down to the five whose names sort last.
 */
package com.bytedance.crashthanos.runtime;

import com.bytedance.crashthanos.CrashContext;
import com.bytedance.crashthanos.util.FileIo;
import com.bytedance.crashthanos.util.StorageUtil2;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

public class TrackInfoRecorder {
    public static final String TRACK_INFO_DIR = "npthanos/TrackInfo/";
    private static final long MIN_INTERVAL_MS = 1000 * 30L;
    private static final int MAX_TRACK_FILES = 5;
    /**
     * Starts one interval below zero so the first call with now >= 0 writes: 0 - (-30000) = 30000,
     * which is not below the limit.
     */
    private static long lastTrackTime = -30000L;
    private static File trackInfoDir;

    public static void track(long now) {
        // The throttle uses the caller's clock, while the written content is the wall-clock time.
        if (now - lastTrackTime < MIN_INTERVAL_MS) {
            return;
        }
        lastTrackTime = now;
        try {
            FileIo.writeFile(getTrackInfoDir(), String.valueOf(System.currentTimeMillis()), false);
        } catch (IOException ignored) {
        }
    }

    private static File getTrackInfoDir() {
        // The path, including its day index, is fixed on first use and reused afterwards, even
        // when the day changes.
        if (trackInfoDir == null) {

            long nowTime = System.currentTimeMillis();
            // Subtracting t % 86400000 rounds t down to a whole day, so the division gives whole
            // days since the epoch; for example, 172800005 gives 2.
            trackInfoDir = new File(StorageUtil2.getRootDir(CrashContext.getContext()),
                    TRACK_INFO_DIR + (nowTime - nowTime % 86400000L) / 86400000L + "/"
                            + CrashContext.getName());
        }
        return trackInfoDir;
    }

    public static String readTrackInfo(long begin, String name) {
        String content;
        try {
            content = FileIo.readFile(new File(StorageUtil2.getRootDir(CrashContext.getContext()), TrackInfoRecorder
                    .TRACK_INFO_DIR +
                    (begin - begin % 86400000L) / 86400000L +
                    "/" + name));
        } catch (Throwable e) {
            // Any failure is returned as the exception's message, which may be null, in place of
            // the content.
            content = e.getMessage();
        }
        return content;
    }

    public static void cleanOldTrackInfo() {
        File dir = new File(StorageUtil2.getRootDir(CrashContext.getContext()), TRACK_INFO_DIR);
        String[] files = dir.list();
        if (files != null && files.length > MAX_TRACK_FILES) {
            // Names sort as strings, so day directories whose names have equal digit counts sort
            // oldest first; with seven entries, the first two are deleted.
            Arrays.sort(files);
            for (int i = 0; i < files.length - MAX_TRACK_FILES; i++) {
                FileIo.deleteFile(new File(dir, files[i]));
            }
        }
    }


}
