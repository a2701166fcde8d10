package com.bytedance.ug.sdk.share.impl.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import com.bytedance.ug.sdk.share.impl.manager.ShareManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The share SDK's folders (cache, saved images, the album, saved videos) and image files. */
public final class FileUtils2 {
    private FileUtils2() {
    }

    private static String dir(File base, String name) {
        File dir = new File(base, name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    private static Context context() {
        return ShareManager.getInstance().getContext();
    }

    public static String getShareCacheDir() {
        return dir(context().getCacheDir(), "share_sdk");
    }

    /** Where shared videos are saved: the gallery's camera folder. */
    public static String getVideoSaveDir() {
        return dir(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
    }

    public static String getSaveDir() {
        return dir(context().getFilesDir(), "share_image");
    }

    public static String getAlbumDir() {
        return dir(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "share");
    }

    /** The URI a partner app reads a shared file (or a link) by. */
    public static Uri getFileUri(Context context, String path, boolean video) {
        if (PathUtils.isNetworkUrl(path) || path.startsWith("content://")) {
            return Uri.parse(path);
        }
        return ShareUtils.getFileUri(path);
    }

    /** Writes the stream to dir/fileName; false when it could not. */
    public static boolean writeStreamToFile(java.io.InputStream in, String dir, String fileName) {
        try (FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            ShareLogger.error(e.toString());
            return false;
        }
    }

    public static Bitmap loadBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    public static boolean saveBitmapToFile(Bitmap bitmap, String dir, String fileName) {
        try (FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            ShareLogger.error(e.toString());
            return false;
        }
    }

    /** Tells the media scanner about a saved image, so the gallery shows it. */
    public static void addToAlbum(Context context, String path, boolean scan) {
        if (context != null && scan) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
        }
    }
}
