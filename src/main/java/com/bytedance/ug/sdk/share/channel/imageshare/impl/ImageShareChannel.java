/*
 * Acts as the share handler for the image channel. canShare records the content and, when
 * ShareImageConfig is enabled, takes the save-to-album path; otherwise it hands the content to
 * ImageShareAction under the image-share panel type. The save path makes sure a bitmap exists,
 * downloading it from the image URL if needed, then asks ImageSaveUtils to save it. The outcome is
 * reported both as a toast or error message and as a ShareResult: 10000 for success, 10002 for
 * failure.
 */
package com.bytedance.ug.sdk.share.channel.imageshare.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bytedance.share_image_token.R;
import com.bytedance.ug.sdk.share.api.callback.BitmapCallback;
import com.bytedance.ug.sdk.share.api.entity.ShareContent2;
import com.bytedance.ug.sdk.share.api.entity.ShareResult;
import com.bytedance.ug.sdk.share.api.panel.SharePanelType;
import com.bytedance.ug.sdk.share.image.action.ImageShareAction;
import com.bytedance.ug.sdk.share.image.utils.ImageSaveUtils;
import com.bytedance.ug.sdk.share.image.utils.ShareImageConfig;
import com.bytedance.ug.sdk.share.impl.config.ShareConfig;
import com.bytedance.ug.sdk.share.impl.share.BaseShareHandler;
import com.bytedance.ug.sdk.share.impl.utils.ShareErrorUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ImageShareChannel extends BaseShareHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ImageShareChannel(Context context) {
        super(context);
    }

    @Override
    public boolean canShare(ShareContent2 shareContent2) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{shareContent2}, this, changeQuickRedirect, false, "128ae0ef3abdd945b9f52fca3583b076");
        if (patchProxyResult != null) {
            return (Boolean)patchProxyResult.result;
        }
        // Stored on the inherited field before either branch runs, so it is set even when saving
        // fails early.
        this.shareContent = shareContent2;
        if (ShareImageConfig.isEnabled()) {
            return saveImage(shareContent2);
        }
        return ImageShareAction.getInstance().share(context, SharePanelType.IMAGE_SHARE, shareContent2);
    }

    /**
     * Returns false only when there is neither a bitmap nor an image URL. With a URL it returns
     * true at once and the outcome arrives later through the download callback. With a bitmap it
     * returns whatever trySaveImage returns.
     */
    private boolean saveImage(final ShareContent2 shareContent) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{shareContent}, this, changeQuickRedirect, false, "8b7c5f8359ffb64bfbfb355c34a84570");
        if (patchProxyResult != null) {
            return (Boolean)patchProxyResult.result;
        }
        if (shareContent.getBitmap() == null) {
            if (TextUtils.isEmpty(shareContent.getImageUrl())) {
                showSaveResult(false, shareContent);
                return false;
            }

            // Asynchronous: the true returned below does not mean the save succeeded, and the
            // value trySaveImage returns inside the success callback is discarded.
            ShareConfig.getInstance().loadImage(shareContent.getImageUrl(), new BitmapCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                //图片下载成功
                @Override
                public void onSuccess(Bitmap bitmap) {
                    if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, "7976a524c1f8682c2d5608880c8d1f9d") != null) {
                        return;
                    }
                    // The downloaded bitmap is put on the content through setImage before
                    // trySaveImage is asked to save it.
                    shareContent.setImage(bitmap);
                    trySaveImage(shareContent);
                }

                @Override
                public void onFailure() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ae22c29b91067f2af87060722f4cd19d") != null) {
                        return;
                    }
                    showSaveResult(false, shareContent);
                }
            });
            return true;
        }

        return trySaveImage(shareContent);
    }

    /**
     * Passes ShareConfig's current activity and the content to ImageSaveUtils.ensureSaved and
     * returns its boolean; the save outcome itself is reported through onSaveResult.
     */
    private boolean trySaveImage(final ShareContent2 shareContent) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{shareContent}, this, changeQuickRedirect, false, "93e08890af3120ba5d3835e1ea07fd30");
        if (patchProxyResult != null) {
            return (Boolean)patchProxyResult.result;
        }
        return ImageSaveUtils.ensureSaved(ShareConfig.getInstance().getCurrentActivity(), shareContent, new ImageSaveUtils.Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSaveResult(boolean success) {
                if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6d57c7bada87c7deab7cc4ca42c74808") != null) {
                    return;
                }
                showSaveResult(success, shareContent);
            }
        });
    }

    /**
     * Ends the save flow. Success shows a toast with code 8 and the saved-to-album string, failure
     * shows an error with code 9 and the save-failed string, and then the result is sent as 10000
     * or 10002 respectively.
     */
    private void showSaveResult(boolean success, ShareContent2 shareContent) {
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), shareContent}, this, changeQuickRedirect, false, "5e8104170bf9f177533341a5717ec507") != null) {
            return;
        }
        if (success) {
            ShareConfig.getInstance().showToast(context, shareContent, 8, R.string.share_sdk_had_saved_to_album);
        } else {
            ShareErrorUtils.showError(context, shareContent, 9, R.string.share_sdk_image_share_save_failed);
        }
        ShareResult.sendResult(success ? 10000 : 10002, shareContent);
    }

}
