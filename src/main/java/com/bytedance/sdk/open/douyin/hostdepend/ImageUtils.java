/*
 * Forwards image loading to the OpenImageService registered with OpenServiceManager, after first
 * letting a Robust patch intercept the call.
 */
package com.bytedance.sdk.open.douyin.hostdepend;

import android.content.Context;

import com.bytedance.sdk.open.aweme.core.OpenImageService;
import com.bytedance.sdk.open.aweme.core.OpenServiceManager;
import com.bytedance.sdk.open.aweme.core.image.LoadImageOptions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ImageUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void loadImage(Context context, LoadImageOptions builder){
        // A non-null result from PatchProxy means a patch handled the call, so the original body
        // is skipped.
        if (PatchProxy.proxy(new Object[]{context, builder}, null, changeQuickRedirect, true,
                "780384783b5285e192dd70c394256f01") != null) {
            return;
        }
        OpenImageService service = OpenServiceManager.getInst().getService(OpenImageService.class);
        // With no image service registered, the request is dropped without error or callback.
        if(service==null){
            return;
        }
        service.loadImage(context,builder);
    }
}
