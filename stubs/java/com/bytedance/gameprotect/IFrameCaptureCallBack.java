// Stand-in for the anti-cheat SDK (native host, not served): the answer of its frame-capture check.
package com.bytedance.gameprotect;

public interface IFrameCaptureCallBack {
    void onSuccess(boolean isFrameCapture, String captureTime);

    void onFailure(String msg);
}
