/*
 * Callback interface that receives a bitmap once it has been loaded.
 */
package com.bytedance.notification.interfaze;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapLoaded(Bitmap bitmap);
}
