package com.bytedance.sdk.open.aweme.core.image;

/** Told once whether an image reached its view. */
public interface BitmapLoadCallback {
    void onSuccess();

    void onFail(Exception e);
}
