package com.bytedance.ug.sdk.share.api.depend;

import com.bytedance.ug.sdk.share.api.callback.FileSaveCallback;
import com.bytedance.ug.sdk.share.api.entity.ShareContent2;

/** The host's file downloads for a share (its short form d). */
public interface ShareCallback {
    void shareWithCallback(ShareContent2 content, String downloadUrl, String saveFilePath, String fileName, FileSaveCallback callback);

    void share(ShareContent2 content, String downloadUrl, String saveFilePath, String fileName);
}
