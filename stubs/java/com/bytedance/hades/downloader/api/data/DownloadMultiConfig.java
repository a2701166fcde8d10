// Stand-in for the CDN downloader SDK (outside code, not served): a batch of files fetched as one
// task.
package com.bytedance.hades.downloader.api.data;

import java.util.ArrayList;
import java.util.List;

public class DownloadMultiConfig {
    public final List<DownloadConfig> configs;
    public final boolean showNotification;

    private DownloadMultiConfig(Builder b) {
        configs = new ArrayList<>(b.configs);
        showNotification = b.showNotification;
    }

    public static class Builder {
        private final List<DownloadConfig> configs;
        private boolean showNotification;

        public Builder(List<DownloadConfig> configs) { this.configs = configs; }

        public Builder setShowNotification(boolean v) { showNotification = v; return this; }

        public DownloadMultiConfig build() { return new DownloadMultiConfig(this); }
    }
}
