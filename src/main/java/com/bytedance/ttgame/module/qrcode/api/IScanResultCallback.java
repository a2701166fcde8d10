package com.bytedance.ttgame.module.qrcode.api;

import com.bytedance.ttgame.base.GSDKError;

/**
 * Result of a QR scan: the decoded text, or the error.
 */
public interface IScanResultCallback {

    void onFailed(GSDKError e);

    void onSuccess(String result);
}
