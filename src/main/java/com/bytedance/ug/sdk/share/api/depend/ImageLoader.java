package com.bytedance.ug.sdk.share.api.depend;

import com.bytedance.ug.sdk.share.api.callback.BitmapCallback;

/** The host's image loader (its short form f). */
public interface ImageLoader {
    void loadImage(String url, BitmapCallback callback);
}
