/*
 * Lets the app get an image from the camera or the media gallery and hands the result to a single
 * ImagePickListener. A pick call stores its listener and options in static fields and launches
 * another activity. Results come back through the callback registered with ActivityManager at
 * class load and are sorted by request code. In origin mode the full image is re-encoded and
 * reported through onPickOrigin; otherwise it goes through a system crop activity, is saved as a
 * big and a small JPEG and reported through onPick. pickListener is non-null while a pick is in
 * flight, and both notify methods clear it before calling back.
 */
package com.lannorio.android;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.provider.MediaStore;

import com.lannorio.Logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class ImagePicker {
    /**
     * Set to true in the static block, so every check of the form "$assertionsDisabled || ..."
     * passes and the AssertionError branches are never reached.
     */
    private static final boolean $assertionsDisabled;
    /**
     * Request codes passed to startActivityForResult; handleActivityResult uses them to tell the
     * three kinds of result apart and ignores any other code.
     */
    private static final int ACTIVITY_REQ_CAMERA = 182;
    private static final int ACTIVITY_REQ_PHOTO = 181;
    private static final int ACTIVITY_REQ_CROP_PHOTO = 183;
    
    private static final String TAG = "ImagePicker";

    /**
     * Listener of the pick in flight, or null when none is pending; the pick methods refuse a new
     * request while it is set.
     */
    private static ImagePickListener pickListener;
    private static Uri outputUri;
    /**
     * True for the pickFrom...Origin calls, which skip cropping and report through onPickOrigin.
     */
    private static boolean originMode;
    /**
     * Target widths in pixels for the two scaled outputs of the crop flow; bigSize is also the
     * requested crop output size.
     */
    private static int bigSize;
    private static int smallSize;
    /**
     * Crop output file, set by startCrop before launch and decoded by handleCropResult.
     */
    private static String imagePath;

    static {
        $assertionsDisabled = true;

        // Registered once at class load, so this callback also receives results meant for other
        // requests in the app and must ignore unknown request codes.
        ActivityManager.registerListener(new ActivityResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                handleActivityResult(requestCode, resultCode, data);
            }
        });
    }

    private static void handleCropResult(int resultCode, Intent data) throws IOException {
        if (Activity.RESULT_OK == resultCode) {
            // This is the file the crop activity was told to write through the output extra. It is
            // decoded fully into memory before clearDirectory below deletes the camera directory
            // that holds it.
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            String cacheDir = FileUtil.getCacheDirectory();
            // Paths are built by plain concatenation, so the files land inside the cache directory
            // only when getCacheDirectory returns a path ending in a separator.
            String bigPath = cacheDir + "avatar_big.jpg";
            String smallPath = cacheDir + "avatar_small.jpg";
            // Both sizes are scaled from the same decoded bitmap; an IOException here propagates
            // to handleActivityResult, which reports the failure through notifyPickFailed.
            saveScaledBitmap(bitmap, bigSize, bigPath);
            saveScaledBitmap(bitmap, smallSize, smallPath);
            FileUtil.clearDirectory(cacheDir + "camera/");
            notifyPick(bigPath, smallPath);
        } else {
            Logger.e(TAG, "ACTIVITY_REQ_CROP_PHOTO failed with code: " + resultCode);
            notifyPick(null, null);
        }
    }

    /**
     * Divides size by the bitmap width and applies that factor to both axes, so the aspect ratio
     * is kept: a 600x400 bitmap with size 150 gives scale 0.25 and a 150x100 image. The JPEG is
     * written at quality 80, and finally closes the stream even when compress or flush throws.
     */
    private static void saveScaledBitmap(Bitmap bitmap, int size, String path) throws IOException {
        float scale = ((float) size) / ((float) bitmap.getWidth());
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        FileOutputStream fos = new FileOutputStream(path);
        try {
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
        } finally {
            fos.close();
        }
    }

    /**
     * Looks up activities that handle the generic crop action for images and launches the first
     * one explicitly, with the picked Uri as input. The crop is written to camera/imagepicker.jpg
     * in the cache directory and reported back under ACTIVITY_REQ_CROP_PHOTO. If no crop activity
     * exists or the directory cannot be created, the pick ends at once with a null result.
     */
    private static void startCrop(Uri uri) {
        Intent intentCrop = new Intent("com.android.camera.action.CROP");
        intentCrop.setType("image/*");
        Activity activity = ActivityManager.getActivity();
        PackageManager pm = activity.getPackageManager();
        List<ResolveInfo> cropList = pm.queryIntentActivities(intentCrop, 0);
        Logger.i(TAG, "cropList.size()" + cropList.size());
        if (cropList.size() > 0) {
            String cacheDir = FileUtil.getCacheDirectory() + "camera/";
            File fileCacheDir = new File(cacheDir);
            if (fileCacheDir.exists() || fileCacheDir.mkdirs()) {
                imagePath = cacheDir + "imagepicker.jpg";
                Uri imageUri = Uri.fromFile(new File(imagePath));
                // Only the first match is used, and setClassName targets it directly, so no
                // chooser is shown.
                ResolveInfo info = (ResolveInfo) cropList.get(0);
                Intent intentCropChoose = new Intent();
                intentCropChoose.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                intentCropChoose.setData(uri);
                intentCropChoose.putExtra("crop", "true");
                // One manufacturer gets its own aspect extras; every other device asks for a 1:1
                // crop.
                if (Build.MANUFACTURER.equals("HUAWEI")) {
                    intentCropChoose.putExtra("aspectX", 9998);
                    intentCropChoose.putExtra("aspectY", 9999);
                } else {
                    intentCropChoose.putExtra("aspectX", 1);
                    intentCropChoose.putExtra("aspectY", 1);
                }
                intentCropChoose.putExtra("outputX", bigSize);
                intentCropChoose.putExtra("outputY", bigSize);
                intentCropChoose.putExtra("scale", true);
                intentCropChoose.putExtra("circleCrop", false);
                // With return-data false the cropped image is not sent back in the result Intent.
                // It is read from the output file instead, which is why imagePath must be set
                // before launch.
                intentCropChoose.putExtra("return-data", false);
                intentCropChoose.putExtra("output", imageUri);
                intentCropChoose.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                intentCropChoose.putExtra("noFaceDetection", true);
                activity.startActivityForResult(intentCropChoose, ACTIVITY_REQ_CROP_PHOTO);
            } else {
                notifyPick(null, null);
            }
        } else {
            Logger.e(TAG, "can't found crop activity");
            notifyPick(null, null);
        }
    }

    private static void notifyPickOrigin(String path, Integer width, Integer height) {
        if ($assertionsDisabled || (pickListener != null)) {
            // The listener is taken and the field cleared before the callback, so the callback
            // itself can start a new pick without being refused as a duplicate.
            ImagePickListener listener = pickListener;
            pickListener = null;
            listener.onPickOrigin(path, width, height);
            return;
        }
        throw new AssertionError();
    }

    private static void notifyPick(String big, String small) {
        if ($assertionsDisabled || (pickListener != null)) {
            ImagePickListener listener = pickListener;
            pickListener = null;
            listener.onPick(big, small);
            return;
        }
        throw new AssertionError();
    }

    /**
     * Ends a still pending pick with a null result, in the mode it was started in.
     */
    private static void notifyPickFailed() {
        // An exception thrown from inside a listener callback arrives after pickListener has
        // already been cleared, so this check keeps that listener from being called a second time.
        if (pickListener != null) {
            if (originMode) {
                notifyPickOrigin(null, 0, 0);
            } else {
                notifyPick(null, null);
            }
        }
    }

    /**
     * Exceptions from a handler are printed, and a still pending pick gets a null result.
     */
    private static void handleActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case ACTIVITY_REQ_PHOTO:
                try {
                    handlePhotoResult(resultCode, data);
                    return;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    notifyPickFailed();
                    return;
                }
            case ACTIVITY_REQ_CAMERA:
                try {
                    handleCameraResult(resultCode, data);
                    return;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    notifyPickFailed();
                    return;
                }
            case ACTIVITY_REQ_CROP_PHOTO:
                try {
                    handleCropResult(resultCode, data);
                    return;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    notifyPickFailed();
                    return;
                }
            // Codes from other requests in the app reach here too and are left alone.
            default:
                return;
        }
    }

    private static void handleCameraResult(int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            if (originMode) {
                // outputUri is the file the camera app was told to write; pickFromCamera or
                // pickFromCameraOrigin sets it before launch.
                processOriginImage(outputUri);
            } else {
                startCrop(outputUri);
            }
        } else {
            Logger.e(TAG, "ACTIVITY_REQ_CAMERA not completion: " + resultCode);
            // A cancelled or failed capture ends the pick with nulls through onPick.
            notifyPick(null, null);
        }
    }

    /**
     * Decodes the whole image at uri and keeps its pixel size. It then re-encodes the image as a
     * quality-80 JPEG to avatar_origin.jpg in the cache directory and reports that path with the
     * original width and height. An IOException ends the pick with a null path and a 0x0 size;
     * other exceptions propagate to handleActivityResult, which reports the failure through
     * notifyPickFailed.
     */
    private static void processOriginImage(Uri uri) {
        try {
            Activity activity = ActivityManager.getActivity();
            ContentResolver contentResolver = activity.getContentResolver();

            InputStream imageInputStream = contentResolver.openInputStream(uri);
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeStream(imageInputStream);
            } finally {
                imageInputStream.close();
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            String cacheDir = FileUtil.getCacheDirectory();
            if (new File(cacheDir).exists() || new File(cacheDir).mkdirs()) {
                String path = cacheDir + "avatar_origin.jpg";
                FileOutputStream fos = new FileOutputStream(path);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                fos.flush();
                fos.close();
                notifyPickOrigin(path, width, height);
                return;
            }
            notifyPickOrigin(null, 0, 0);
        } catch (IOException e) {
            e.printStackTrace();
            notifyPickOrigin(null, 0, 0);
        }
    }

    private static void handlePhotoResult(int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            // For ACTION_PICK the chosen image comes back as a content Uri in the result's data.
            Uri uri = data.getData();
            if (originMode) {
                processOriginImage(uri);
            } else {
                startCrop(uri);
            }
        } else {
            Logger.e(TAG, "ACTIVITY_REQ_PHOTO not completion: " + resultCode);
            notifyPick(null, null);
        }
    }

    /**
     * Starts a camera capture that is then cropped and saved at the two given widths, ending in
     * onPick. A call made while another pick is pending gets nulls at once and leaves the pending
     * pick alone.
     */
    public static void pickFromCamera(int big, int small, ImagePickListener listener) {
        if ($assertionsDisabled || (listener != null)) {
            if (pickListener != null) {
                listener.onPick(null, null);
                return;
            }
            try {
                Activity activity = ActivityManager.getActivity();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                    StrictMode.setVmPolicy(builder.build());
                    builder.detectFileUriExposure();
                }
                String cacheDir = FileUtil.getCacheDirectory() + "camera/";
                File fileCacheDir = new File(cacheDir);
                if (fileCacheDir.exists() || fileCacheDir.mkdir()) {
                    // Each capture gets a millisecond-timestamped file name under camera/, the
                    // directory that handleCropResult clears once the crop is saved.
                    String imagePath = cacheDir + System.currentTimeMillis() + ".jpg";
                    outputUri = Uri.fromFile(new File(imagePath));
                    // Shared state is set only after the directory exists and just before launch,
                    // so the early failure return leaves no pick pending.
                    pickListener = listener;
                    bigSize = big;
                    smallSize = small;
                    originMode = false;
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    intent.putExtra("output", outputUri);
                    activity.startActivityForResult(intent, ACTIVITY_REQ_CAMERA);
                    return;
                }
                listener.onPick(null, null);
                return;
            } catch (Exception ex) {
                Logger.e(TAG, ex.getMessage());
                // Cleared so that a failed launch does not block later picks.
                pickListener = null;
                listener.onPick(null, null);
                return;
            }
        }
        throw new AssertionError();
    }

    public static void pickFromCameraOrigin(ImagePickListener listener) {
        if ($assertionsDisabled || (listener != null)) {
            if (pickListener != null) {
                listener.onPickOrigin(null, 0, 0);
                return;
            }
            try {
                Activity activity = ActivityManager.getActivity();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                    StrictMode.setVmPolicy(builder.build());
                    builder.detectFileUriExposure();
                }
                String cacheDir = FileUtil.getCacheDirectory();
                if (new File(cacheDir).exists() || new File(cacheDir).mkdirs()) {
                    // The camera writes straight into avatar_origin.jpg with no crop;
                    // processOriginImage later rewrites that same file and reports through
                    // onPickOrigin.
                    String path = cacheDir + "avatar_origin.jpg";
                    outputUri = Uri.fromFile(new File(path));
                    pickListener = listener;
                    originMode = true;
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    intent.putExtra("output", outputUri);
                    activity.startActivityForResult(intent, ACTIVITY_REQ_CAMERA);
                    return;
                }
                listener.onPickOrigin(null, 0, 0);
                return;
            } catch (Exception ex) {
                Logger.e(TAG, ex.getMessage());
                pickListener = null;
                listener.onPickOrigin(null, 0, 0);
                return;
            }
        }
        throw new AssertionError();
    }

    public static void pickFromPhoto(int big, int small, ImagePickListener listener) {
        if ($assertionsDisabled || (listener != null)) {
            if (pickListener != null) {
                listener.onPick(null, null);
                return;
            }
            // State is stored before launch here, so the failure path goes through notifyPick,
            // which also clears pickListener.
            pickListener = listener;
            bigSize = big;
            smallSize = small;
            originMode = false;
            try {
                Activity activity = ActivityManager.getActivity();
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                // Asks for an image from the external media store; the result comes back as
                // ACTIVITY_REQ_PHOTO.
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                activity.startActivityForResult(intent, ACTIVITY_REQ_PHOTO);
                return;
            } catch (Exception ex) {
                Logger.e(TAG, ex.getMessage());
                notifyPick(null, null);
                return;
            }
        }
        throw new AssertionError();
    }

    public static void pickFromPhotoOrigin(ImagePickListener listener) {
        if ($assertionsDisabled || (listener != null)) {
            if (pickListener != null) {
                listener.onPickOrigin(null, 0, 0);
                return;
            }
            pickListener = listener;
            // bigSize and smallSize are left as they were, since only the crop path reads them.
            originMode = true;
            try {
                Activity activity = ActivityManager.getActivity();
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                activity.startActivityForResult(intent, ACTIVITY_REQ_PHOTO);
            } catch (Exception ex) {
                Logger.e(TAG, ex.getMessage());
                notifyPickOrigin(null, 0, 0);
            }
        } else {
            throw new AssertionError();
        }
    }
}
