/*
 * Callback pair: doVerify receives an integer code, and doUploadVideo receives a string plus an
 * integer code.
 */
package com.ss.android.bytedcert.callback;

public interface VideoVerifyCallback {
    void doVerify(int code);
    void doUploadVideo(String fileData, int code);
}
