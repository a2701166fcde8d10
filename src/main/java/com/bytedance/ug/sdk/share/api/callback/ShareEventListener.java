package com.bytedance.ug.sdk.share.api.callback;

import com.bytedance.ug.sdk.share.api.entity.ShareContent2;

/**
 * Hears a direct share being prepared, loading and about to open its channel; returning true
 * takes that step over.
 */
public interface ShareEventListener {
    boolean onPrepare();

    boolean onLoading();

    boolean onShareOpen(ShareContent2 content, ShareCallback callback);
}
