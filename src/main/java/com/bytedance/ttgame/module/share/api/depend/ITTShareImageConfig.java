/*
 * Image loading hook that turns an image URL into a Bitmap, or a failure, delivered through
 * TTGetImageCallback.
 */
package com.bytedance.ttgame.module.share.api.depend;

import com.bytedance.ttgame.module.share.api.callback.TTGetImageCallback;

public interface ITTShareImageConfig {

    void getImageBitmap(String imageUrl, TTGetImageCallback imageCallback);
}
