package com.bytedance.ug.sdk.share.api.callback;

import android.graphics.Bitmap;

/** Hears an image load for a share as ready or cancelled. */
public interface ImageLoadCallback extends BitmapCallback {
    void onImageReady(Bitmap bitmap);

    void onCancel();

    @Override
    default void onSuccess(Bitmap bitmap) {
        onImageReady(bitmap);
    }

    @Override
    default void onFailure() {
        onCancel();
    }
}
