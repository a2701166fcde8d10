package com.bytedance.ug.sdk.share.api.depend;

import android.graphics.Bitmap;

import com.bytedance.ug.sdk.share.api.callback.BitmapCallback;

import com.bytedance.ug.sdk.share.api.callback.c;

/**
 * Loads an image by url.
 */
public interface f extends ImageLoader {
    void a(String url, c callback);

    // The share SDK's config calls this readable form.
    @Override
    default void loadImage(String url, BitmapCallback callback) {
        a(url, new c() {
            @Override
            public void a(Bitmap bitmap) {
                callback.onSuccess(bitmap);
            }

            @Override
            public void a() {
                callback.onFailure();
            }
        });
    }
}
