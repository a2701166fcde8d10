package com.bytedance.gameprotect;

/** Answer of the anti-cheat frame-capture check (host SDK API). */
public interface IFrameCaptureCallBack {
    void onSuccess(boolean isFrameCapture, String captureTime);

    void onFailure(String msg);
}
