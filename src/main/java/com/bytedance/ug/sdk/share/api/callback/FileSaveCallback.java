package com.bytedance.ug.sdk.share.api.callback;

/** Hears a file the host downloads for a share: start, progress, success, failure, cancel. */
public interface FileSaveCallback {
    void onStart();

    void onProgress(int progress);

    void onSuccess();

    void onFailed(Throwable error);

    void onCanceled();
}
