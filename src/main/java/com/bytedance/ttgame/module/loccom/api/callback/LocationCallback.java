package com.bytedance.ttgame.module.loccom.api.callback;

import com.bytedance.ttgame.base.GSDKError;

/**
 * Result of an IP location lookup: the location, or the error.
 */
public interface LocationCallback<T> {
    void onSuccess(T result);

    void onFailed(GSDKError error);
}
