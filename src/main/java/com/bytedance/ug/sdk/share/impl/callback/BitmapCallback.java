/*
 * Receives a ready bitmap, or a notice that loading was cancelled.
 */
package com.bytedance.ug.sdk.share.impl.callback;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onImageReady(Bitmap bitmap);

    void onCancel();
}
