/*
 * Loads an image URL into a Bitmap with Glide on the application context and reports the outcome
 * through a TTGetImageCallback: onSuccess with the bitmap, or onFailed for an empty URL or a
 * failed load. The callback may be null, in which case every outcome is dropped.
 */
package gsdk.impl.share.DEFAULT;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.share.api.callback.TTGetImageCallback;
import com.bytedance.ttgame.module.share.api.depend.ITTShareImageConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 提供图片分享配置
 */
public class ImageConfigImpl implements ITTShareImageConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void getImageBitmap(String url, TTGetImageCallback imageCallback) {
        if (PatchProxy.proxy(new Object[]{url, imageCallback}, this, changeQuickRedirect, false, "529d9204e3c99a07b404027422060bd3") != null) {
            return;
        }
        // With an empty url nothing is loaded and the caller is told through onFailed.
        if (TextUtils.isEmpty(url)) {
            if (imageCallback != null) {
                imageCallback.onFailed();
            }
            return;
        }

        // Using the application context means the request is not tied to the lifecycle of any
        // activity, so it runs to completion even if the screen that asked goes away.
        Glide.with((Context) ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext())
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (PatchProxy.proxy(new Object[]{resource, transition}, this, changeQuickRedirect, false, "bcf6289533704cd903210db32ed71e25") != null) {
                            return;
                        }
                        // Hands off to deliverBitmap, which has its own PatchProxy check, so
                        // loading and delivery can each be patched apart; the transition is not
                        // used by either.
                        deliverBitmap(resource, transition);
                    }

                    public void deliverBitmap(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        if (PatchProxy.proxy(new Object[]{bitmap, transition}, this, changeQuickRedirect, false, "040986cd3ab8aa75047805da3ba3ad3a") != null) {
                            return;
                        }
                        if (imageCallback != null) {
                            imageCallback.onSuccess(bitmap);
                        }
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        if (PatchProxy.proxy(new Object[]{errorDrawable}, this, changeQuickRedirect, false, "56261c609501f87fe6224587d9a28f7d") != null) {
                            return;
                        }
                        // The base SimpleTarget handler runs first; the caller then gets onFailed
                        // with no cause, since the error drawable is not passed on.
                        super.onLoadFailed(errorDrawable);
                        if (imageCallback != null) {
                            imageCallback.onFailed();
                        }
                    }
                });

    }
}
