package com.bytedance.ttgame.module.fileupload.api;

/**
 * Whether a file upload succeeded.
 */
public interface Callback {
    void onResult(boolean isSuccess);
}
