/*
 * Adapts the host's download service to the SDK's ShareCallback. shareWithCallback wraps the SDK's
 * FileSaveCallback in an h listener and calls the five-argument a. share calls the four-argument a
 * directly, with no listener.
 */
package com.bytedance.ug.sdk.share.api.depend;

import com.bytedance.ug.sdk.share.api.callback.FileSaveCallback;

import com.bytedance.ug.sdk.share.api.callback.h;
import com.bytedance.ug.sdk.share.api.entity.ShareContent2;

/**
 * Downloads a file of a share, with or without a listener.
 */
public interface d extends ShareCallback {
    void a(ShareContent2 content, String downloadUrl, String saveFilePath, String fileName, h callback);

    void a(ShareContent2 content, String downloadUrl, String saveFilePath, String fileName);

    // The share SDK's config calls these readable forms.
    @Override
    default void shareWithCallback(ShareContent2 content, String downloadUrl, String saveFilePath, String fileName,
                                   FileSaveCallback callback) {
        // A null callback reaches the host as a null listener and is not wrapped. Otherwise the
        // wrapper holds the callback and forwards each listener call as it happens.
        a(content, downloadUrl, saveFilePath, fileName, callback == null ? null : new h() {
            @Override
            public void a() {
                // Mapping: a() is start, a(int) is progress with the value unchanged, b() is
                // success, a(Throwable) is failure and c() is cancel.
                callback.onStart();
            }

            @Override
            public void a(int progress) {
                callback.onProgress(progress);
            }

            @Override
            public void b() {
                callback.onSuccess();
            }

            @Override
            public void a(Throwable throwable) {
                callback.onFailed(throwable);
            }

            @Override
            public void c() {
                callback.onCanceled();
            }
        });
    }

    @Override
    default void share(ShareContent2 content, String downloadUrl, String saveFilePath, String fileName) {
        a(content, downloadUrl, saveFilePath, fileName);
    }
}
