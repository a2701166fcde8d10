package com.bytedance.ug.sdk.share.api.callback;

import com.bytedance.ug.sdk.share.impl.network.model.ShareInfo;

import java.util.List;

/** Hears the share server's per-channel share info for a panel. */
public interface ShareInfoCallback {
    void onSuccess(List<ShareInfo> shareInfoList);

    void onFailure();
}
