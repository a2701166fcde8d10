package com.bytedance.ttgame.module.thanos.api;

import com.bytedance.ttgame.base.GSDKError;

/**
 * The GSDKError is expected to carry one of the CheckGameServerReceiverResult codes.
 */
public interface IThanosCheckServerCallback {
    /**
     * {@link com.bytedance.ttgame.module.thanos.api.CheckGameServerReceiverResult} 中的返回码
     *
     * @param errorCode GSDK Error
     */
    void onCallback(GSDKError errorCode);
}
