package com.ss.android.download.api;

/** The download library's configuration. */
public interface DownloadConfigure {
}
