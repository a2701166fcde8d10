package com.bytedance.ug.sdk.share.api.callback;

import android.graphics.Bitmap;

/**
 * Hears an image load. The image loader calls onSuccess/onFailure; the panel and the token dialogs
 * name the same two answers onBitmapLoaded/onBitmapFailed and onLoaded/onError.
 */
public interface BitmapCallback {
    default void onSuccess(Bitmap bitmap) {
        onBitmapLoaded(bitmap);
        onLoaded(bitmap);
    }

    default void onFailure() {
        onBitmapFailed();
        onError();
    }

    default void onBitmapLoaded(Bitmap bitmap) {
    }

    default void onBitmapFailed() {
    }

    default void onLoaded(Bitmap bitmap) {
    }

    default void onError() {
    }
}
