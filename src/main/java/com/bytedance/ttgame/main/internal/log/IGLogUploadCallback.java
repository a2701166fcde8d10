package com.bytedance.ttgame.main.internal.log;

/**
 * Result of a log upload: whether it succeeded and how many files were sent.
 */
public interface IGLogUploadCallback {
    void onCallback(boolean isSuccess, int fileCount);
}
