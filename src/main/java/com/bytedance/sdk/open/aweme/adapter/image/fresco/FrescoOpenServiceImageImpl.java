/*
 * Implements OpenImageService by passing each request straight to ImageLoadHelper.loadImage, which
 * configures and starts a Fresco load. A non-null PatchProxy result skips that call completely.
 */
package com.bytedance.sdk.open.aweme.adapter.image.fresco;

import android.content.Context;

import com.bytedance.sdk.open.aweme.core.OpenImageService;
import com.bytedance.sdk.open.aweme.core.image.LoadImageOptions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FrescoOpenServiceImageImpl implements OpenImageService {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void loadImage(Context context, LoadImageOptions loadImageOptions) {
        if (PatchProxy.proxy(new Object[]{context, loadImageOptions}, this, changeQuickRedirect, false, "a51ff2765d0f36a6da12c8313ed8a9c8") != null) {
            return;
        }
        ImageLoadHelper.loadImage(context, loadImageOptions);
    }
}
