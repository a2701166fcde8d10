/*
 * onDownloadFile fetches url into path and name and reports through OnTTDownloadListener;
 * onCancelDownload takes the same three values to identify the download to stop.
 */
package com.bytedance.ttgame.module.share.api.depend;

import com.bytedance.ttgame.module.share.api.callback.OnTTDownloadListener;

public interface ITTShareDownloadConfig {

    void onDownloadFile(String url, String path, String name, OnTTDownloadListener listener);

    void onCancelDownload(String url, String path, String name);
}
