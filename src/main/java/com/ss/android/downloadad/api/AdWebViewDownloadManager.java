package com.ss.android.downloadad.api;

/** Downloads started from a web page. */
public interface AdWebViewDownloadManager {
}
