package com.bytedance.ug.sdk.share.api.callback;

import com.bytedance.ug.sdk.share.api.entity.ShareContent2;

/**
 * Goes on with a share whose opening a listener held back.
 */
public interface ShareCallback {
    void onShareResult(ShareContent2 content);
}
