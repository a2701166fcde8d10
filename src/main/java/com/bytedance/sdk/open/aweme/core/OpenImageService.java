/*
 * Lets the host app load the image that LoadImageOptions describes into a view.
 */
package com.bytedance.sdk.open.aweme.core;

import android.content.Context;

import com.bytedance.sdk.open.aweme.core.image.LoadImageOptions;

/** The host's image loader. */
public interface OpenImageService {
    void loadImage(Context context, LoadImageOptions options);
}
