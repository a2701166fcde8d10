package com.bytedance.ug.sdk.share.api.callback;

import android.graphics.Bitmap;

/**
 * Takes a loaded image, or hears that it could not load.
 */
public interface c {
    void a(Bitmap bitmap);

    void a();
}
