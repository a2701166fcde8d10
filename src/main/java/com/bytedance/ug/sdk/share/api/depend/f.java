package com.bytedance.ug.sdk.share.api.depend;

import com.bytedance.ug.sdk.share.api.callback.c;

/**
 * Loads an image by url.
 */
public interface f {
    void a(String url, c callback);
}
