package com.bytedance.ug.sdk.share.api.callback;

import com.bytedance.ug.sdk.share.api.entity.ShareResult;

/**
 * Takes the outcome of a share.
 */
public interface ShareCallback2 {
    void onResult(ShareResult result);
}
