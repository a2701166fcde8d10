/*
 * Turns a share's image into either a Bitmap or a saved JPEG path for the caller. shareImage uses
 * the content's own bitmap when it has no image URL. A path PathUtils calls local is decoded
 * synchronously. Any other URL is loaded through ShareConfig.loadImage while DialogDelayer shows a
 * loading dialog, which each load callback dismisses first. shareImageAndSave can first ask for
 * storage permission, then downloadAndShareImage writes the bitmap into the album or save
 * directory and returns the path through TextCallback.onResult. Any failure ends with onComplete.
 * The two saveBitmap helpers write a bitmap into the save directory synchronously.
 */
package com.bytedance.ug.sdk.share.impl.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.R;
import com.bytedance.ug.sdk.share.api.callback.FileSaveCallback2;
import com.bytedance.ug.sdk.share.api.callback.ImageLoadCallback;
import com.bytedance.ug.sdk.share.api.entity.ShareContent2;
import com.bytedance.ug.sdk.share.impl.callback.BitmapCallback;
import com.bytedance.ug.sdk.share.impl.callback.TextCallback;
import com.bytedance.ug.sdk.share.impl.config.ShareConfig;
import com.bytedance.ug.sdk.share.impl.manager.ShareManager;
import com.bytedance.ug.sdk.share.impl.utils.DialogDelayer;
import com.bytedance.ug.sdk.share.impl.utils.FileUtils2;
import com.bytedance.ug.sdk.share.impl.utils.PathUtils;
import com.bytedance.ug.sdk.share.impl.utils.ShareErrorUtils;
import com.bytedance.ug.sdk.share.impl.utils.ShareUtils;

import java.io.File;
import java.util.UUID;

public class ImageShareHelper {

    /**
     * Anything PathUtils does not classify as local counts as remote, including strings that are
     * not URLs at all.
     */
    public boolean isRemoteUrl(String url) {
        return !PathUtils.isLocalPath(url);
    }

    /**
     * A null callback makes the call a no-op, and shareContent must be non-null because it is
     * dereferenced without a check. A missing activity ends in onCancel.
     */
    public void shareImage(final ShareContent2 shareContent, final BitmapCallback callback) {
        if (callback == null) {
            return;
        }
        Activity activity = ShareConfig.getInstance().getCurrentActivity();
        if (activity == null) {
            callback.onCancel();
            return;
        }
        String imageUrl = shareContent.getImageUrl();
        // With no URL the content's preset bitmap is used directly, and with neither the result is
        // onCancel.
        if (TextUtils.isEmpty(imageUrl)) {
            if (shareContent.getBitmap() != null) {
                callback.onImageReady(shareContent.getBitmap());
            } else {
                callback.onCancel();
            }
        } else {
            shareImageFromUrl(activity, shareContent, imageUrl, callback);
        }
    }

    public void shareImageFromUrl(final Context context, final ShareContent2 shareContent,
                                  String url, final BitmapCallback callback) {

        // When isRemoteUrl is false, the bitmap is fetched by a direct FileUtils2.loadBitmap call
        // with no progress dialog, and null means onCancel(). Otherwise loading is asynchronous
        // through ShareConfig.
        if (!isRemoteUrl(url)) {
            Bitmap bitmap = FileUtils2.loadBitmap(url);
            if (bitmap == null) {
                callback.onCancel();
                return;
            }
            callback.onImageReady(bitmap);
        } else {
            DialogDelayer.showDialogDelayed(shareContent);

            ShareConfig.getInstance().loadImage(url, new ImageLoadCallback() {
                @Override
                public void onImageReady(Bitmap bitmap) {
                    DialogDelayer.dismissDialog();

                    // A recycled bitmap is treated like a missing one and ends in onCancel rather
                    // than being passed on.
                    if (bitmap == null || bitmap.isRecycled()) {
                        if (callback != null) {
                            callback.onCancel();
                        }
                    } else {
                        if (callback != null) {
                            callback.onImageReady(bitmap);
                        }
                    }
                }

                @Override
                public void onCancel() {
                    DialogDelayer.dismissDialog();

                    if (callback != null) {
                        callback.onCancel();
                    }
                    // Only the remote path shows an error (code 4) on cancel; a failed local
                    // decode above cancels silently.
                    ShareErrorUtils.showError(context, shareContent, 4,
                            R.string.share_sdk_image_share_save_failed);
                }
            });
        }
    }

    /**
     * 下载并保存图片后回调保存路径，需要时先申请权限并保存到相册
     */
    public void shareImageAndSave(final ShareContent2 shareContent, final TextCallback callback, final boolean saveToAlbum) {
        // These early returns call nothing on the callback, so the caller gets no notification for
        // null content, an empty URL or a missing activity.
        if (shareContent == null || TextUtils.isEmpty(shareContent.getImageUrl())) {
            return;
        }
        final Activity activity = ShareConfig.getInstance().getCurrentActivity();
        if (activity == null) {
            return;
        }

        if (saveToAlbum) {
            //需要保存相册,则先去申请权限
            ShareUtils.requestStoragePermission(activity, shareContent, new FileSaveCallback2() {
                @Override
                public void onSuccess() {
                    // Downloading only begins after the permission request reports success. On
                    // failure the caller gets onComplete and an error with code 4.
                    downloadAndShareImage(shareContent, shareContent.getImageUrl(), callback, saveToAlbum);
                }

                @Override
                public void onFailure(String errorMessage) {
                    if (callback != null) {
                        callback.onComplete();
                    }
                    ShareErrorUtils.showError(activity, shareContent, 4,
                            R.string.share_sdk_image_share_save_failed);
                }
            });
        } else {
            downloadAndShareImage(shareContent, shareContent.getImageUrl(), callback, saveToAlbum);
        }
    }

    public void downloadAndShareImage(final ShareContent2 shareContent, String
            url, final TextCallback callback, final boolean saveToAlbum) {
        // An empty URL returns without calling the callback.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        DialogDelayer.showDialogDelayed(shareContent);

        ShareConfig.getInstance().loadImage(url, new ImageLoadCallback() {
            @Override
            public void onCancel() {
                DialogDelayer.dismissDialog();

                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void onImageReady(Bitmap bitmap) {
                DialogDelayer.dismissDialog();

                if (bitmap == null || bitmap.isRecycled()) {
                    if (callback != null) {
                        callback.onComplete();
                    }
                } else {  //存储图片
                    // The name carries the current millisecond time: at millis 123 it is
                    // "share_image_123.jpeg", so two saves in the same millisecond target the same
                    // file.
                    String fileName = "share_image_" + System.currentTimeMillis() + ".jpeg";
                    String saveDir;
                    if (saveToAlbum) {
                        saveDir = FileUtils2.getAlbumDir();
                    } else {
                        saveDir = FileUtils2.getSaveDir();
                    }
                    if (FileUtils2.saveBitmapToFile(bitmap, saveDir, fileName)) {
                        // Only a successful write is registered with the album and reported. A
                        // failed write ends in onComplete with no path.
                        if (saveToAlbum) {
                            //保存到相册
                            FileUtils2.addToAlbum(ShareManager.getInstance().getContext(),
                                    saveDir + "/" + fileName, true);
                        }

                        if (callback != null) {
                            callback.onResult(saveDir + File.separator + fileName);
                        }
                    } else {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }
                }
            }
        });

    }

    /**
     * Returns the full saved path, or an empty string when the write fails. It shares the
     * timestamp naming, and its same-millisecond collisions, with downloadAndShareImage.
     */
    @Deprecated
    public String saveBitmap(Bitmap bitmap) {
        String fileName = "share_image_" + System.currentTimeMillis() + ".jpeg";
        String saveDir = FileUtils2.getSaveDir();
        if (FileUtils2.saveBitmapToFile(bitmap, saveDir, fileName)) {
            return saveDir + File.separator + fileName;
        }
        return "";
    }

    public String saveBitmapWithRandomName(Bitmap bitmap) {
        // A random UUID in the name keeps consecutive saves from overwriting each other, unlike
        // saveBitmap.
        String fileName = "share_image_" + UUID.randomUUID() + ".jpeg";
        String saveDir = FileUtils2.getSaveDir();
        if (FileUtils2.saveBitmapToFile(bitmap, saveDir, fileName)) {
            return saveDir + File.separator + fileName;
        }
        return "";
    }
}
