package com.ss.android.download.api.download;

/** The host's switches for one download. */
public interface DownloadController {
}
