package com.bytedance.ug.sdk.share.image.utils;

import android.app.Activity;
import android.graphics.Bitmap;

import com.bytedance.ug.sdk.share.api.callback.FileSaveCallback2;
import com.bytedance.ug.sdk.share.api.entity.ShareContent2;
import com.bytedance.ug.sdk.share.impl.utils.FileUtils2;
import com.bytedance.ug.sdk.share.impl.utils.ShareUtils;

/** Saves a share's image into the album, asking for storage permission first where needed. */
public final class ImageSaveUtils {
    private ImageSaveUtils() {
    }

    /** Hears whether the image reached the album. */
    public interface Callback {
        void onSaveResult(boolean success);
    }

    /** Starts the save; false when there is no activity or image, and then the callback hears nothing. */
    public static boolean ensureSaved(final Activity activity, final ShareContent2 content, final Callback callback) {
        if (activity == null || content == null || content.getImage() == null) {
            return false;
        }
        ShareUtils.requestStoragePermission(activity, content, new FileSaveCallback2() {
            @Override
            public void onSuccess() {
                callback.onSaveResult(saveToAlbum(activity, content));
            }

            @Override
            public void onFailure(String errorMessage) {
                callback.onSaveResult(false);
            }
        });
        return true;
    }

    /** Writes the content's image into the album and tells the media scanner; false when it could not. */
    public static boolean saveToAlbum(Activity activity, ShareContent2 content) {
        Bitmap image = content == null ? null : content.getImage();
        if (activity == null || image == null || image.isRecycled()) {
            return false;
        }
        String dir = FileUtils2.getAlbumDir();
        String fileName = "share_image_" + System.currentTimeMillis() + ".jpeg";
        if (!FileUtils2.saveBitmapToFile(image, dir, fileName)) {
            return false;
        }
        FileUtils2.addToAlbum(activity, dir + "/" + fileName, true);
        return true;
    }
}
