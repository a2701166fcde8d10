package com.bytedance.praisedialoglib.callback;

/** The server's answer to whether the praise dialog may show: a code and its message. */
public interface PraiseResultCallback {
    void onResult(int code, String message);
}
