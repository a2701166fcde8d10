package com.ss.android.download.api.download;

/** The event labels one download reports with. */
public interface DownloadEventConfig {
}
