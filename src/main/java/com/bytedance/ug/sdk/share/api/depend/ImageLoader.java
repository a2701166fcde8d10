package com.bytedance.ug.sdk.share.api.depend;

import com.bytedance.ug.sdk.share.api.callback.BitmapCallback;

public interface ImageLoader {
    void loadImage(String url, BitmapCallback callback);
}
