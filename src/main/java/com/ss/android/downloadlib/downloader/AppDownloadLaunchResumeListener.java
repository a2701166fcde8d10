package com.ss.android.downloadlib.downloader;

/** Hears downloads resumed at launch and the download cache synced. */
public class AppDownloadLaunchResumeListener {
}
