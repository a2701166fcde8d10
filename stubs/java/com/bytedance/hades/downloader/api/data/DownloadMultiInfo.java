// Stand-in for the CDN downloader SDK (outside code, not served): the state of a batch task at one
// moment (a copy; the task goes on changing).
package com.bytedance.hades.downloader.api.data;

public class DownloadMultiInfo {
    public static final int STATUS_WAITING = 0;
    public static final int STATUS_RUNNING = 1;
    public static final int STATUS_PAUSED = 2;
    public static final int STATUS_SUCCESS = 3;
    public static final int STATUS_FAILED = 4;
    public static final int STATUS_CANCELED = 5;

    public int id;
    public int status;
    public int errCode;
    public String errMsg = "";
    public int totalFilesCount;
    public int downloadedFilesCount;
    public long curBytes;
    public long totalBytes;
    public long transientSpeed;
    public boolean showNotification;
    public String notificationName = "";

    public DownloadMultiInfo copy() {
        DownloadMultiInfo c = new DownloadMultiInfo();
        c.id = id;
        c.status = status;
        c.errCode = errCode;
        c.errMsg = errMsg;
        c.totalFilesCount = totalFilesCount;
        c.downloadedFilesCount = downloadedFilesCount;
        c.curBytes = curBytes;
        c.totalBytes = totalBytes;
        c.transientSpeed = transientSpeed;
        c.showNotification = showNotification;
        c.notificationName = notificationName;
        return c;
    }

    public int getId() { return id; }

    public int getStatus() { return status; }

    public int getErrCode() { return errCode; }

    public String getErrMsg() { return errMsg; }

    public int getTotalFilesCount() { return totalFilesCount; }

    public int getDownloadedFilesCount() { return downloadedFilesCount; }

    public long getCurBytes() { return curBytes; }

    public long getTotalBytes() { return totalBytes; }

    public long getTransientSpeed() { return transientSpeed; }

    public boolean isShowNotification() { return showNotification; }

    public String getNotificationName() { return notificationName; }
}
