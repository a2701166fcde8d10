// Stand-in for the CDN downloader SDK (outside code, not served): one file to fetch.
package com.bytedance.hades.downloader.api.data;

import java.util.ArrayList;
import java.util.List;

public class DownloadConfig {
    public final String url;
    public final String savePath;
    public final String fileName;
    public final boolean onlyWifi;
    public final int retryCount;
    public final boolean autoResume;
    public final List<String> backupHosts;
    public final int backupHostRetryCount;
    public final int throttleNetSpeed;
    public final int throttleSmoothness;
    public final long startOffset;
    public final long endOffset;
    public final String downloadSetting;
    public final boolean showNotification;
    public final String notificationName;
    public final boolean overWrite;
    public final String md5;
    public final long expectFileLength;

    private DownloadConfig(Builder b) {
        url = b.url;
        savePath = b.savePath;
        fileName = b.fileName;
        onlyWifi = b.onlyWifi;
        retryCount = b.retryCount;
        autoResume = b.autoResume;
        backupHosts = b.backupHosts;
        backupHostRetryCount = b.backupHostRetryCount;
        throttleNetSpeed = b.throttleNetSpeed;
        throttleSmoothness = b.throttleSmoothness;
        startOffset = b.startOffset;
        endOffset = b.endOffset;
        downloadSetting = b.downloadSetting;
        showNotification = b.showNotification;
        notificationName = b.notificationName;
        overWrite = b.overWrite;
        md5 = b.md5;
        expectFileLength = b.expectFileLength;
    }

    public static class Builder {
        private final String url;
        private String savePath = "";
        private String fileName = "";
        private boolean onlyWifi;
        private int retryCount;
        private boolean autoResume;
        private List<String> backupHosts = new ArrayList<>();
        private int backupHostRetryCount;
        private int throttleNetSpeed;
        private int throttleSmoothness;
        private long startOffset;
        private long endOffset;
        private String downloadSetting;
        private boolean showNotification;
        private String notificationName;
        private boolean overWrite = true;
        private String md5;
        private long expectFileLength;

        public Builder(String url) { this.url = url; }

        public Builder setSavePath(String v) { savePath = v; return this; }

        public Builder setFileName(String v) { fileName = v; return this; }

        public Builder setOnlyWifi(boolean v) { onlyWifi = v; return this; }

        public Builder setRetryCount(int v) { retryCount = v; return this; }

        public Builder setAutoResume(boolean v) { autoResume = v; return this; }

        public Builder setBackupHosts(List<String> v) { backupHosts = v; return this; }

        public Builder setBackupHostRetryCount(int v) { backupHostRetryCount = v; return this; }

        public Builder setThrottleNetSpeed(int v) { throttleNetSpeed = v; return this; }

        public Builder setThrottleSmoothness(int v) { throttleSmoothness = v; return this; }

        public Builder setStartOffset(long v) { startOffset = v; return this; }

        public Builder setEndOffset(long v) { endOffset = v; return this; }

        public Builder setDownloadSetting(String v) { downloadSetting = v; return this; }

        public Builder setShowNotification(boolean v) { showNotification = v; return this; }

        public Builder setNotificationName(String v) { notificationName = v; return this; }

        public Builder setOverWrite(boolean v) { overWrite = v; return this; }

        public Builder setMd5(String v) { md5 = v; return this; }

        public Builder setExpectFileLength(long v) { expectFileLength = v; return this; }

        public DownloadConfig build() { return new DownloadConfig(this); }
    }
}
