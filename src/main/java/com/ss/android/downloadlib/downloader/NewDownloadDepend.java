package com.ss.android.downloadlib.downloader;

/** What the app downloader asks of the host. */
public class NewDownloadDepend {
}
