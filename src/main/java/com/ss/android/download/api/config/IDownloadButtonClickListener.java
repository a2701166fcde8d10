package com.ss.android.download.api.config;

/** Hears the clicks on a download button. */
public interface IDownloadButtonClickListener {
}
