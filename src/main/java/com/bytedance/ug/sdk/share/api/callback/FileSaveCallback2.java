package com.bytedance.ug.sdk.share.api.callback;

/** Hears a permission request made for a share: granted, or denied with the permission. */
public interface FileSaveCallback2 {
    void onSuccess();

    void onFailure(String errorMessage);
}
