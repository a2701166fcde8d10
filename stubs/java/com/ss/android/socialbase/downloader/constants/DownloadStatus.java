// Stand-in for the downloader library's task states (outside code, not served).
package com.ss.android.socialbase.downloader.constants;

public class DownloadStatus {
    public static final int PREPARE = 1;
    public static final int RUNNING = 4;
    public static final int FAILED = -1;
    public static final int PAUSE = -2;
    public static final int SUCCESSED = -3;

    /** Prepared or running; the finished, failed and paused states are below zero. */
    public static boolean isDownloading(int status) {
        return status > 0;
    }
}
