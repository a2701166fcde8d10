/*
 * Saves image bytes into a DCIM folder through PhotoAlbumMgr, asking for storage permission first
 * when the manager says it is needed. That request is asynchronous: saveImageToAlbum stores a
 * pending callback in requestPerListener, and the activity must forward its permission result to
 * onRequestPermissionsResult, which runs the callback. A successful save records the full path
 * under the caller's original name, which getSavedImagePath returns later.
 */
package com.elderex.p6cloudgame.service;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.utils.LogUtil;
import com.elderex.p6cloudgame.utils.PostExceptionUtil;
import com.elderex.p6cloudgame.utils.TagUtil;
import com.elderex.p6cloudgame.utils.ToastUtil;
import com.lannorio.photoalbum.PhotoAlbumMgr;
import com.lannorio.photoalbum.RequestPerListener;
import com.lannorio.photoalbum.SaveListenerV2;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;

public class PhotoAlbumService {
    /**
     * onRequestPermissionsResult does not check this code, so the activity must forward only
     * results with this code.
     */
    public static final int REQUEST_EXTERNAL_STORAGE_CODE = 100;

    private static final String LOG_TAG = TagUtil.buildTag(PhotoAlbumService.class.getSimpleName());
    public static PhotoAlbumMgr photoAlbumMgr;
    /**
     * Holds only the latest pending save; a second request made before the first result arrives
     * replaces the first save.
     */
    private static RequestPerListener requestPerListener;
    private static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Maps the caller's original file name to the absolute path of the saved copy; it lives only
     * in memory.
     */
    private static HashMap<String, String> saveImageDict = new HashMap<>();
    private static String lastFilePath = "";

    /**
     * Reads the whole file and saves it under the file's own name, with fileName as the key for
     * the saved path. Any exception is logged and reported, not rethrown.
     */
    public static void moveImageCache(Activity activity, String localPath, String fileName) {
        try {
            File file = new File(localPath);
            try (FileInputStream inputStream = new FileInputStream(file)) {
                byte[] bytes = new byte[inputStream.available()];
                inputStream.read(bytes);
                saveImageToAlbum(activity, file.getName(), bytes, fileName);
            }
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, String.format("moveImageCache fail: %s", e.getMessage()));
            PostExceptionUtil.postException(activity, "moveImageCache", e.getMessage(), e, "ClientException");
        }
    }

    public static void saveImageToAlbum(final Activity activity, String fileName, final byte[] fileData, final String originFileName) {
        if (PhotoAlbumService.photoAlbumMgr == null) {
            PhotoAlbumService.photoAlbumMgr = PhotoAlbumMgr.getInstance();
        }
        // Colons become underscores and braces are removed, so "shot:{a}.png" is saved as
        // "shot_a.png".
        final String finalFileName = fileName.replace(":", "_")
                .replace("{", "").replace("}", "");
        if (PhotoAlbumService.photoAlbumMgr.needRequestStoragePermission()) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE_CODE);
            // The listener is stored after the request is sent; it runs only when the activity
            // forwards the permission result.
            PhotoAlbumService.requestPerListener = new RequestPerListener() {
                @Override
                public void onRequestResult(boolean success) {
                    if (success) {
                        PhotoAlbumService.saveImage(activity, finalFileName, fileData, originFileName);
                    } else {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.makeText(activity, R.string.text_write_permission_deny, Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            };
        } else {
            PhotoAlbumService.saveImage(activity, finalFileName, fileData, originFileName);
        }
    }

    public static void onRequestPermissionsResult(Activity activity, String[] permissions, int[] grantResults) {
        // An empty result array, as when the request is cancelled, counts as denial, and only the
        // first permission's result is checked.
        if (grantResults.length < 1 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            if (requestPerListener != null) {
                requestPerListener.onRequestResult(false);
            }
        } else {
            if (requestPerListener != null) {
                requestPerListener.onRequestResult(true);
            }
        }
    }

    private static void saveImage(final Activity activity, final String fileName, final byte[] fileData, final String originFileName) {
        final String storageDir = getImageSaveDir(activity);
                LogUtil.i(LOG_TAG, "storageDir: " + storageDir);
        // An empty directory means neither folder could be created; the save is abandoned, and
        // getImageSaveDir has already shown a toast.
        if (storageDir.isEmpty()) {
            return;
        }
        photoAlbumMgr.saveImageV2(fileName, fileData, storageDir,
                new SaveListenerV2() {
                    @Override
                    public void onSaveResult(boolean success, final String msg) {
                        if (!success) {
                            LogUtil.e(LOG_TAG, msg);
                            PostExceptionUtil.postException(activity, "saveImageFailed", msg, null, "ClientException");
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.makeText(activity,
                                            String.format(activity.getString(R.string.text_photo_save_failed), msg),
                                            Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        }
                        if (saveImageDict.containsKey(originFileName)) saveImageDict.remove(originFileName);
                        // Rebuilt from the external storage root, the relative directory and the
                        // sanitized name, for example root/DCIM/COA/shot_a.png.
                        String path = Environment.getExternalStorageDirectory() + File.separator + storageDir + File.separator + fileName;
                        saveImageDict.put(originFileName, path);
                        LogUtil.i(LOG_TAG, "save image, origin file name:" + originFileName + ", save file path:"+path);
                        lastFilePath = path;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.makeText(activity,R.string.text_save_success, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
    }

    public static String getSavedImagePath(String fileName) {
        if (saveImageDict.containsKey(fileName)) {
            return saveImageDict.get(fileName);
        }
        return "";
    }

    /**
     * Returns a path relative to external storage: DCIM/COA when it exists or can be made, else
     * DCIM, else an empty string after a toast. mkdir creates one level only, so a missing DCIM
     * makes COA fail and leads to the DCIM attempt.
     */
    public static String getImageSaveDir(Activity activity) {
        String storageDir = Environment.DIRECTORY_DCIM + File.separator + "COA";
        File dir = new File(Environment.getExternalStorageDirectory() + File.separator + storageDir);
        if (!dir.exists()) {
            if (!dir.mkdir()) {
                storageDir = Environment.DIRECTORY_DCIM;
                dir = new File(Environment.getExternalStorageDirectory() + File.separator + storageDir);
                if (!dir.exists()) {
                    if (!dir.mkdir()) {
                        // 应对某些机型DCIM不存在的问题
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.makeText(activity, R.string.text_dcim_not_exist, Toast.LENGTH_LONG).show();
                            }
                        });
                        storageDir = "";
                    }
                }
            }
        }
        return storageDir;
    }
}
