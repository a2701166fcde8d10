package com.bytedance.ttgame.module.push.api;

import com.bytedance.ttgame.base.GSDKError;

/**
 * Result of scheduling a local notification: its identifier, or the error.
 */
public interface ILocalPushCallback {

    void onFail(GSDKError error);

    void onSuccess(String identifier);
}
