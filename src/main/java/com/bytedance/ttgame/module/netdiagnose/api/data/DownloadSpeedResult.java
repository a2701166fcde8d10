package com.bytedance.ttgame.module.netdiagnose.api.data;

/**
 * Outcome of a download-speed test: the file, whether it loaded, its size in bytes and the time taken in milliseconds.
 */
public class DownloadSpeedResult {
    private final String fileUrl;
    private final boolean downloadSuccess;
    private final long fileSize;
    private final long downloadTime;

    public DownloadSpeedResult(String fileUrl, boolean downloadSuccess, long fileSize, long downloadTime) {
        this.fileUrl = fileUrl;
        this.downloadSuccess = downloadSuccess;
        this.fileSize = fileSize;
        this.downloadTime = downloadTime;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public boolean isDownloadSuccess() {
        return downloadSuccess;
    }

    public long getFileSize() {
        return fileSize;
    }

    public long getDownloadTime() {
        return downloadTime;
    }
}
