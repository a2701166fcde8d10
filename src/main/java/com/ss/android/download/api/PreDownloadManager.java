package com.ss.android.download.api;

/** Downloads started ahead of a click. */
public interface PreDownloadManager {
}
