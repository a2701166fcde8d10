package com.bytedance.ttgame.module.gameprotect.api;

/**
 * Result of the frame-capture check.
 */
public interface ISecureFrameCaptureCallBack {

    void onFailure(String errorMsg);

    void onSuccess(boolean isFrameCapture, String detail);
}
