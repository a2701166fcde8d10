package com.ss.android.download.api.download.extend;

import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Hears every download of the downloader that finishes. */
public interface DownloadCompletedListener {
    void onDownloadFinished(DownloadModel model, DownloadInfo info);
}
