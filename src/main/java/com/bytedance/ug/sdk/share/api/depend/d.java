package com.bytedance.ug.sdk.share.api.depend;

import com.bytedance.ug.sdk.share.api.callback.h;
import com.bytedance.ug.sdk.share.api.entity.ShareContent2;

/**
 * Downloads a file of a share, with or without a listener.
 */
public interface d {
    void a(ShareContent2 content, String downloadUrl, String saveFilePath, String fileName, h callback);

    void a(ShareContent2 content, String downloadUrl, String saveFilePath, String fileName);
}
