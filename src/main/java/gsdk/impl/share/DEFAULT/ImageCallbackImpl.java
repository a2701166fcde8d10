/*
 * Bridges the image-fetch result callback onto a wrapped callback of type c. A loaded Bitmap is
 * passed through on success, and failure goes to the no-argument overload. A null wrapped callback
 * turns both into no-ops.
 */
package gsdk.impl.share.DEFAULT;

import android.graphics.Bitmap;

import com.bytedance.ttgame.module.share.api.callback.TTGetImageCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ImageCallbackImpl implements TTGetImageCallback {
    public static ChangeQuickRedirect patchRedirect;
    private com.bytedance.ug.sdk.share.api.callback.c imageCallback;

    public ImageCallbackImpl(com.bytedance.ug.sdk.share.api.callback.c bitmapCallback) {
        this.imageCallback = bitmapCallback;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, patchRedirect, false, "bad70d4e088a703585bd4fc965ec70f9") != null) {
            return;
        } else if (imageCallback != null) {
            // The bitmap is handed over as received, including null, because only the wrapped
            // callback is null-checked.
            imageCallback.a(bitmap);
        }
    }

    @Override
    public void onFailed() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "7fb882a8c9811659eeb3adeaa9711de7") != null) {
            return;
        } else if (imageCallback != null) {
            imageCallback.a();
        }
    }
}
