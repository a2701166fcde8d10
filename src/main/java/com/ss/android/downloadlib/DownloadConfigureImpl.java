package com.ss.android.downloadlib;

import com.ss.android.download.api.DownloadConfigure;

/** The download library's configuration. */
public class DownloadConfigureImpl implements DownloadConfigure {
}
