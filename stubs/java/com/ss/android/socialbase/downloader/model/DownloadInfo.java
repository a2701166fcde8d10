// Stand-in for the downloader library's task record (outside code, not served): id, target file,
// bytes done and total, time spent.
package com.ss.android.socialbase.downloader.model;

import java.io.File;

public class DownloadInfo {
    private final int id;
    private final String savePath;
    private final String name;
    volatile long curBytes;
    volatile long totalBytes;
    volatile long realDownloadTime;
    volatile String connectionUrl;
    volatile String mimeType;
    volatile int status;
    volatile int linkMode;

    public DownloadInfo(int id, String savePath, String name) {
        this.id = id;
        this.savePath = savePath;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** One of DownloadStatus's states. */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    /** How the app is opened after install, as the download's model says. */
    public void setLinkMode(int linkMode) {
        this.linkMode = linkMode;
    }

    public String getTargetFilePath() {
        return new File(savePath, name).getAbsolutePath();
    }

    public long getCurBytes() {
        return curBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    /** Percent done, 0 to 100. */
    public int getDownloadProcess() {
        return totalBytes <= 0 ? 0 : (int) (curBytes * 100 / totalBytes);
    }

    /** The url the file is being fetched from (the task's url or one of its backups). */
    public String getConnectionUrl() {
        return connectionUrl;
    }

    public void setConnectionUrl(String connectionUrl) {
        this.connectionUrl = connectionUrl;
    }

    public long getRealDownloadTime() {
        return realDownloadTime;
    }

    public void update(long curBytes, long totalBytes, long realDownloadTime) {
        this.curBytes = curBytes;
        this.totalBytes = totalBytes;
        this.realDownloadTime = realDownloadTime;
    }
}
