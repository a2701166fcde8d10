package com.ss.android.downloadlib;

/** Hears the app downloader's monitor events. */
public class BaseDownloadMonitorListener {
}
