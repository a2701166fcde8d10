package com.bytedance.services.apm.api;

/**
 * Outcome of an upload: either success, or failure with an error message.
 */
public interface UploadCallback {
    void onSuccess();

    void onFailure(String error);
}
