/*
 * Connects web-page file-upload requests to Android activities. Each public entry point stores the
 * page's callback: a single-Uri callback or a Uri-array callback. It then checks runtime
 * permissions through PermissionMediator and starts a gallery, camera or chooser intent with one
 * of three request codes. The host activity must pass its activity results to
 * dispatchActivityResult, which routes code 120 to handleVideoResult and every other code to
 * handleFileResult. Those handlers answer the stored callback and clear it. The callback fields,
 * photoPath and videoUri are shared state between the launch methods and the result handlers.
 */
package gsdk.impl.webview.DEFAULT;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.ValueCallback;

import com.bytedance.ttgame.framework.module.util.PermissionMediator;
import com.bytedance.ttgame.framework.module.util.PermissionUtil;
import com.bytedance.ttgame.module.webview.WebViewService;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import timber.log.Timber;

/**
 * 选择文件的处理类
 */
public class H5ChooseFilePresenter {

    // answers the native of 'openFileChooser()' and '<input type="file" />'
    public static final int REQUEST_FILE_CHOOSER = 1;
    // answers the native of 'onShowFileChooser()' when receive image
    public static final int REQUEST_IMAGE_CHOOSER = 2;
    // answers the native of 'onShowFileChooser()' when receive video
    public static final int REQUEST_VIDEO_CHOOSER = 120;
    private static final String TAG = "H5ChooseFilePresenter";
    /**
     * Single-Uri callback set by openFileChooser and openAnyFileChooser. While it is non-null,
     * both methods return early, so a second request is dropped and its callback is never
     * answered. It is reset to null once a result or denial is reported.
     */
    private ValueCallback<Uri> uriCallback;
    /**
     * Uri-array callback for the newer entry points. Unlike uriCallback, a new request first
     * answers the pending one with null and then replaces it, so only the latest page request is
     * ever kept.
     */
    private ValueCallback<Uri[]> uriArrayCallback;
    private Activity activity;

    /**
     * Holds the camera output location. launchImageChooser and launchCameraCapture store it as a
     * Uri string, which handleFileResult parses for REQUEST_IMAGE_CHOOSER.
     * createImageCaptureIntent stores it as a plain file path, which handleFileResult opens with
     * new File for REQUEST_FILE_CHOOSER.
     */
    private String photoPath;

    /**
     * Where a video capture was told to write. handleVideoResult uses it when a successful result
     * carries no data Uri, and clears it after each handled result.
     */
    private Uri videoUri; // 视频Uri

    /**
     * The activity is used for permission checks, starting intents for a result, resolving the
     * camera app and sending the media-scan broadcast.
     */
    public H5ChooseFilePresenter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Image upload entry point for the array callback. If storage-read or camera permission is
     * missing, "image" asks only for storage read and opens the gallery alone, and "camera" asks
     * only for camera and opens the camera alone. Every other case asks for write storage plus
     * camera and opens the gallery-or-camera chooser. Any denial answers the callback with null.
     */
    public void showFileChooser(ValueCallback<Uri[]> filePathCallback, String fileChooserParams,
            String acceptType) {
        WebViewService.logUtil
                .d("onShowFileChooser", "sdk_int:" + Build.VERSION.SDK_INT);
        // A stored callback that never got a result is closed with null before it is replaced.
        if (uriArrayCallback != null) {
            uriArrayCallback.onReceiveValue(null);
        }
        uriArrayCallback = filePathCallback;

        // The per-type branches run only when READ_EXTERNAL_STORAGE or CAMERA is missing and a
        // type is given. A type other than "image" or "camera" goes on to the chooser below.
        if (!PermissionUtil.hasPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA}) && acceptType != null && !"".equals(acceptType)) {
            if ("image".equals(acceptType)) {
                // Gallery-only path: READ_EXTERNAL_STORAGE alone is enough because no camera
                // output file is needed.
                PermissionMediator.checkPermission(
                        activity,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        new PermissionMediator.DefaultPermissionRequest() {
                            @Override
                            public void onPermissionRequest(boolean granted, String permission) {
                                super.onPermissionRequest(granted, permission);
                                if (granted) {
                                    launchGalleryImage();
                                } else {
                                    if (null != uriArrayCallback) {
                                        uriArrayCallback.onReceiveValue(null);
                                        uriArrayCallback = null;
                                    }
                                }
                            }
                        }
                );
                // Returning here keeps the combined WRITE and CAMERA request below from also
                // running for the same callback.
                return;
            } else if ("camera".equals(acceptType)) {
                // Camera-only path for images. launchCameraCapture answers the callback itself if
                // no camera app or output location is available.
                PermissionMediator.checkPermission(
                        activity,
                        Manifest.permission.CAMERA,
                        new PermissionMediator.DefaultPermissionRequest() {
                            @Override
                            public void onPermissionRequest(boolean granted, String permission) {
                                super.onPermissionRequest(granted, permission);
                                if (granted) {
                                    launchCameraCapture();
                                } else {
                                    if (null != uriArrayCallback) {
                                        uriArrayCallback.onReceiveValue(null);
                                        uriArrayCallback = null;
                                    }
                                }
                            }
                        }
                );
                // Same early return as the image branch, so only one permission dialog and one
                // intent follow per call.
                return;
            }
        }

        // Reached when both permissions are held, no type is given or the type has no branch
        // above. Both overrides do the same thing, because the mediator may report a
        // multi-permission request through either overload.
        PermissionMediator
                .checkPermission(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA},
                        new PermissionMediator.DefaultPermissionRequest() {
                            @Override
                            public void onPermissionRequest(boolean granted, String permission) {
                                super.onPermissionRequest(granted, permission);
                                if (granted) {
                                    launchImageChooser();
                                } else {
                                    if (null != uriArrayCallback) {
                                        uriArrayCallback.onReceiveValue(null);
                                        uriArrayCallback = null;
                                    }
                                }
                            }

                            @Override
                            public void onPermissionRequest(boolean granted, String[] permissions,
                                    int[] grantResults) {
                                super.onPermissionRequest(granted, permissions, grantResults);
                                if (granted) {
                                    launchImageChooser();
                                } else {
                                    if (null != uriArrayCallback) {
                                        uriArrayCallback.onReceiveValue(null);
                                        uriArrayCallback = null;
                                    }
                                }
                            }
                        });
    }

    /**
     * Legacy single-Uri entry point. It asks for no permissions and starts the image chooser right
     * away under REQUEST_FILE_CHOOSER, whose result handleFileResult reports through uriCallback.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        if(uriCallback != null) {
            return;
        }

        uriCallback = uploadMsg;
        // buildImageChooserIntent may set photoPath, which the REQUEST_FILE_CHOOSER result branch
        // later checks for a camera photo.
        Intent chooserIntent = buildImageChooserIntent();
        activity.startActivityForResult(chooserIntent, REQUEST_FILE_CHOOSER);
    }

    /**
     * Video-oriented entry point for the array callback. A null or empty type goes to
     * showAnyFileChooser, which does its own callback replacement, so the replacement here happens
     * only for a real type.
     */
    public void showFileChooserWithType(ValueCallback<Uri[]> filePathCallback, String acceptType) {
        if(null == acceptType || "".equals(acceptType)) {
            showAnyFileChooser(filePathCallback);
            return;
        }

        // Callback used to send a selected files back to the JavaScript.
        if(null != uriArrayCallback) {
            uriArrayCallback.onReceiveValue(null);
        }
        uriArrayCallback = filePathCallback;
        // chooseByAcceptType reads uriArrayCallback only indirectly, through the launch and cancel
        // paths, so the field must be set before this call.
        chooseByAcceptType(acceptType);
    }

    /**
     * Opens the combined video chooser for the array callback after the usual null answer to any
     * pending request.
     */
    public void showAnyFileChooser(ValueCallback<Uri[]> filePathCallback) {
        if(uriArrayCallback != null) {
            uriArrayCallback.onReceiveValue(null);
        }
        uriArrayCallback = filePathCallback;

        requestPermissionsAndChoose();
    }

    /**
     * Single-Uri form of showAnyFileChooser. As in openFileChooser, a pending uriCallback makes
     * the new request a no-op.
     */
    public void openAnyFileChooser(ValueCallback<Uri> filePathCallback) {
        // Callback used for the later onActivityResult.
        if(uriCallback != null) {
            return;
        }

        uriCallback = filePathCallback;
        requestPermissionsAndChoose();
    }

    /**
     * Picks a video source by type. With both permissions already held, every type ends in the
     * combined chooser. Otherwise "video" needs only storage read and opens the picker, and
     * "camera" needs only camera and records a video. Note that here "camera" means video capture,
     * while in showFileChooser it means a photo.
     */
    private void chooseByAcceptType(String acceptType) {
        // Check camera and storage permission.
        // If one of it not permitted, apply again at the same time.
        if(PermissionUtil.hasPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA})) {
            requestPermissionsAndChoose();
            return;
        }

        if("video".equals(acceptType)) {
            PermissionMediator.checkPermission(
                    activity,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    new PermissionMediator.DefaultPermissionRequest() {
                        @Override
                        public void onPermissionRequest(boolean granted, String permission) {
                            super.onPermissionRequest(granted, permission);
                            if (granted) {
                                launchVideoPicker();
                            } else {
                                cancelPendingCallbacks();
                            }
                        }
                    }
            );
        } else if("camera".equals(acceptType)) {
            PermissionMediator.checkPermission(
                    activity,
                    Manifest.permission.CAMERA,
                    new PermissionMediator.DefaultPermissionRequest() {
                        @Override
                        public void onPermissionRequest(boolean granted, String permission) {
                            super.onPermissionRequest(granted, permission);
                            if (granted) {
                                launchVideoCapture();
                            } else {
                                cancelPendingCallbacks();
                            }
                        }
                    }
            );
        } else {
            // Any other type falls back to asking for both permissions, the same as when no type
            // is given.
            requestPermissionsAndChoose();
        }
    }

    /**
     * Both overrides do the same thing, so the result is the same whichever overload the mediator
     * uses to report the two-permission request. Granted opens the combined video chooser; denied
     * answers the pending callback.
     */
    private void requestPermissionsAndChoose() {
        PermissionMediator.checkPermission(
                activity, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                },
                new PermissionMediator.DefaultPermissionRequest() {
                    @Override
                    public void onPermissionRequest(boolean granted, String permission) {
                        super.onPermissionRequest(granted, permission);
                        if (granted) {
                            startVideoChooser();
                        } else {
                            cancelPendingCallbacks();
                        }
                    }

                    @Override
                    public void onPermissionRequest(boolean granted, String[] permissions,
                            int[] grantResults) {
                        super.onPermissionRequest(granted, permissions, grantResults);
                        if (granted) {
                            startVideoChooser();
                        } else {
                            cancelPendingCallbacks();
                        }
                    }
                });
    }

    /**
     * Answers at most one callback, and the array callback takes precedence. If both are pending,
     * uriCallback stays set and keeps blocking openFileChooser and openAnyFileChooser.
     */
    private void cancelPendingCallbacks() {
        if(uriArrayCallback != null) {
            uriArrayCallback.onReceiveValue(null);
            uriArrayCallback = null;
        } else if(uriCallback != null) {
            uriCallback.onReceiveValue(null);
            uriCallback = null;
        }
    }

    private void startVideoChooser() {
        Intent fileIntent = new Intent(Intent.ACTION_GET_CONTENT);
        fileIntent.addCategory(Intent.CATEGORY_OPENABLE);
        fileIntent.setType("video/*");

        Intent videoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // An EXTRA_VIDEO_QUALITY of 1 asks the camera app for high quality, as defined by
        // MediaStore.
        videoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);

        Uri uriAfterCreateVideoFile = null;
        try {
            // Below Android Q the output is a temp file in the public Pictures directory wrapped
            // with Uri.fromFile. From Q on, the Uri comes from MediaFileSaver.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                uriAfterCreateVideoFile = Uri.fromFile(createVideoFile());
            } else {
                uriAfterCreateVideoFile = createVideoUri();
            }
            // Continue only if the File was successfully created
            videoIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriAfterCreateVideoFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (uriAfterCreateVideoFile != null) {
            // videoUri changes only when an output location was made. Otherwise it keeps its
            // earlier value, which handleVideoResult normally resets to null.
            videoUri = uriAfterCreateVideoFile;
        }

        // Create the chooser Intent
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, fileIntent);
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{videoIntent});

        activity.startActivityForResult(chooserIntent, REQUEST_VIDEO_CHOOSER);
    }

    /**
     * Name pattern is "VIDEO_" plus the local time as yyyyMMdd_HHmmss plus "_". createTempFile
     * adds its own unique characters before ".mp4", so two calls in the same second still get
     * different files.
     */
    private File createVideoFile() throws IOException {
        // Create a video file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "VIDEO_" + timeStamp + "_";
        return File.createTempFile(imageFileName, ".mp4",
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
    }

    /**
     * Uses the same timestamp prefix but no temp suffix, then asks MediaFileSaver for a
     * non-pending video Uri under that name.
     */
    private Uri createVideoUri() {
        // Create a video file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "VIDEO_" + timeStamp + "_";
        AddMediaResult creator = MediaFileSaver.createMediaUri(imageFileName + ".mp4", MimeType.MIME_TYPE_VIDEO, false, activity);
        return creator.getUri();
    }

    /**
     * Reports a video result to whichever callback is pending. A successful result uses the
     * returned data Uri, or videoUri if there is none. The array callback is served first. A
     * failure gives an empty array, or Uri.EMPTY for the single callback, rather than null.
     */
    public void handleVideoResult(int requestCode, int resultCode, Intent data) {
        if(uriCallback == null && uriArrayCallback == null) {
            // With no callback pending, nothing is reported and videoUri is not cleared.
            return;
        }

        Uri resultUri = null;
        if (data != null && resultCode == Activity.RESULT_OK) {
            resultUri = data.getData();
        }
        // For example, a camera app that wrote to the EXTRA_OUTPUT location and returned RESULT_OK
        // with no data has its recording reported through videoUri.
        if (resultUri == null && resultCode == Activity.RESULT_OK) {
            //设置相机拍摄了视频但是点确认的时候没有回调url，使用之前生成的
            if (videoUri != null) {
                resultUri = videoUri;
            }
        }
        Timber.tag(TAG).d("handle video：" + resultUri);

        if(uriArrayCallback != null) {
            if (resultCode != Activity.RESULT_OK || resultUri == null) {
                uriArrayCallback.onReceiveValue(new Uri[0]);
                uriArrayCallback = null;
                // videoUri is cleared on every answered path, so a later result cannot pick up an
                // old recording.
                videoUri = null;
                return;
            }
            uriArrayCallback.onReceiveValue(new Uri[]{resultUri});
            uriArrayCallback = null;
        } else if(uriCallback != null) {
            if(resultCode != Activity.RESULT_OK || resultUri == null) {
                uriCallback.onReceiveValue(Uri.EMPTY);
                uriCallback = null;
                videoUri = null;
                return;
            }
            uriCallback.onReceiveValue(resultUri);
            uriCallback = null;
        }
        videoUri = null;
    }

    private void launchImageChooser() {

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
            File photoFile = null;
            Uri uriAfterCreateImageFile = null;
            try {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    photoFile = createImageFile();
                } else {
                    uriAfterCreateImageFile = createImageUri();
                }
                // The value put here is what photoPath held before this call, because photoPath is
                // only updated further down.
                takePictureIntent.putExtra("PhotoPath", photoPath);
            } catch (IOException ex) {
                // Error occurred while creating the File

            }

            if (photoFile != null) {
                // Pre-Q files are turned into a file Uri, so both branches end with
                // uriAfterCreateImageFile set on success.
                uriAfterCreateImageFile = Uri.fromFile(photoFile);
            }
            // Continue only if the File was successfully created
            if (uriAfterCreateImageFile != null) {
                // Stored as a Uri string because the REQUEST_IMAGE_CHOOSER result branch reads it
                // back with Uri.parse.
                photoPath = uriAfterCreateImageFile.toString();
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        uriAfterCreateImageFile);
            } else {
                // With no output location the capture entry is dropped, and the chooser offers the
                // gallery alone.
                takePictureIntent = null;
            }
        }

        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");

        // An empty array keeps EXTRA_INITIAL_INTENTS present even when no camera entry is offered.
        Intent[] extraIntents = {};
        if (takePictureIntent != null) {
            extraIntents = new Intent[]{takePictureIntent};
        }
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);

        activity.startActivityForResult(chooserIntent, REQUEST_IMAGE_CHOOSER);

    }

    /**
     * Same output-location setup as launchImageChooser, but the camera app is started directly
     * with no chooser. The photo is read back from photoPath because a capture with EXTRA_OUTPUT
     * may return no data.
     */
    private void launchCameraCapture() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no camera app exists or no file could be made, nothing is started and
        // uriArrayCallback is answered with null.
        if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
            File photoFile = null;
            Uri uriAfterCreateImageFile = null;
            try {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    photoFile = createImageFile();
                } else {
                    uriAfterCreateImageFile = createImageUri();
                }
                takePictureIntent.putExtra("PhotoPath", photoPath);
            } catch (IOException ex) {
                // Error occurred while creating the File

            }

            if (photoFile != null) {
                uriAfterCreateImageFile = Uri.fromFile(photoFile);
            }
            // Continue only if the File was successfully created
            if (uriAfterCreateImageFile != null) {
                photoPath = uriAfterCreateImageFile.toString();
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        uriAfterCreateImageFile);
            } else {
                takePictureIntent = null;
            }

            if (takePictureIntent != null) {
                activity.startActivityForResult(takePictureIntent, REQUEST_IMAGE_CHOOSER);
                return;
            }
        }
        if (uriArrayCallback != null) {
            uriArrayCallback.onReceiveValue(null);
            uriArrayCallback = null;
        }
    }

    /**
     * Plain gallery pick with no camera. photoPath is not touched, so a result without data falls
     * back to whatever photoPath already holds.
     */
    private void launchGalleryImage() {
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");
        activity.startActivityForResult(contentSelectionIntent, REQUEST_IMAGE_CHOOSER);
    }

    /**
     * Direct video capture. The intent is started even when no output location could be made; then
     * handleVideoResult depends on the returned data Uri.
     */
    private void launchVideoCapture() {

        Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        takeVideoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        Uri uriAfterCreateVideoFile = null;
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                uriAfterCreateVideoFile = Uri.fromFile(createVideoFile());
            } else {
                uriAfterCreateVideoFile = createVideoUri();
            }
            // Continue only if the File was successfully created
            takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriAfterCreateVideoFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (uriAfterCreateVideoFile != null) {
            videoUri = uriAfterCreateVideoFile;
        }

        activity.startActivityForResult(takeVideoIntent, REQUEST_VIDEO_CHOOSER);
    }

    /**
     * Picks an existing video. No output location is set, so videoUri is not updated here.
     */
    private void launchVideoPicker() {
        Intent videoSectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        videoSectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        videoSectionIntent.setType("video/*");
        activity.startActivityForResult(videoSectionIntent, REQUEST_VIDEO_CHOOSER);
    }

    /**
     * Name pattern is "JPEG_" plus the yyyyMMdd_HHmmss local time plus "_", with createTempFile
     * adding unique characters and ".jpg". The file is created empty in the public Pictures
     * directory for the camera to fill.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        return File.createTempFile(imageFileName, ".jpg",
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
    }

    /**
     * Uses the same name prefix with ".jpg" and asks MediaFileSaver for a non-pending image Uri.
     * It is used from Android Q on in place of a file.
     */
    private Uri createImageUri() {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        AddMediaResult creator = MediaFileSaver.createMediaUri(imageFileName + ".jpg", MimeType.MIME_TYPE_IMAGE, false, activity);
        return creator.getUri();
    }

    /**
     * Chooser for the legacy single-Uri path. The gallery intent is always the main entry. A
     * camera entry that writes under DCIM is added only when external storage state equals
     * MEDIA_MOUNTED.
     */
    private Intent buildImageChooserIntent() {
        // Create a file chooser intent
        Intent intentGallery = new Intent(Intent.ACTION_GET_CONTENT);
        intentGallery.addCategory(Intent.CATEGORY_OPENABLE);
        intentGallery.setType("image/*");

        // Create camera intent
        Intent intentChooserFile = null;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            intentChooserFile = createChooserIntent(createImageCaptureIntent());
        } else {
            // Without mounted storage, no camera entry is added and photoPath is left unchanged.
            intentChooserFile = new Intent(Intent.ACTION_CHOOSER);
        }

        // Create the chooser Intent
        intentChooserFile.putExtra(Intent.EXTRA_TITLE, "请选择获取图片方式");
        intentChooserFile.putExtra(Intent.EXTRA_INTENT, intentGallery);
        return intentChooserFile;
    }

    /**
     * The varargs become the EXTRA_INITIAL_INTENTS array, so each given intent appears as an extra
     * choice beside the main one.
     */
    private Intent createChooserIntent(Intent... intentList) {
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList);
        return chooserIntent;
    }

    /**
     * Create file for saving the image to SD card
     *
     * @return Intent
     */
    private Intent createImageCaptureIntent() {
        // Sets photoPath to a plain filesystem path, "<DCIM>/browser-photos/" plus the current
        // time in milliseconds plus ".jpg". handleFileResult later opens that path with new File.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File imageStorageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File file = new File(
                imageStorageDir.getAbsolutePath() + File.separator + "browser-photos");
        // Creates the folder when missing. The result is not checked, so an existing folder or a
        // failure both continue.
        file.mkdirs();

        photoPath = file.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";

        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
        return intent;
    }

    /**
     * Handles the two image request codes in separate if blocks. Other codes do nothing here, and
     * code 120 never reaches this method through dispatchActivityResult.
     */
    public void handleFileResult(int requestCode, int resultCode, Intent data) {
        // Callback used for the activity result when open file chooser
        if(requestCode == REQUEST_FILE_CHOOSER) {
            if(uriCallback == null) {
                return;
            }
            Uri result = null;
            if(data != null && resultCode == Activity.RESULT_OK) {
                result = data.getData();
            }
            // No data returned: fall back to the photo taken by the camera
            if (result == null && resultCode == Activity.RESULT_OK) {
                // A successful result with no data Uri is treated as a camera capture. The photo
                // is used only if the file at photoPath exists; otherwise null is reported.
                File cameraFile = new File(photoPath);
                if (cameraFile.exists()) {
                    result = Uri.fromFile(cameraFile);
                    // Scan the file on the SD card
                    activity.sendBroadcast(new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
                }
            }
            // A cancel leaves result null, so the page's single callback is answered with null,
            // and then the field is cleared to allow a new request.
            uriCallback.onReceiveValue(result);
            uriCallback = null;
        }

        // Callback used for the activity result returned to JavaScript.
        if(requestCode == REQUEST_IMAGE_CHOOSER) {
            if(null == uriArrayCallback) {
                return;
            }

            Uri[] results = null;
            // Check that the response is a good one
            if (resultCode == Activity.RESULT_OK) {
                // With no data, or an intent without a data Uri, the camera is taken to have
                // written to photoPath. A cancel leaves results null.
                if (data == null || data.getDataString() == null) {
                    // If there is not data, then we may have taken a photo
                    if (photoPath != null) {
                        // photoPath here is the Uri string saved by launchImageChooser or
                        // launchCameraCapture, so it parses back into the same output Uri.
                        results = new Uri[]{Uri.parse(photoPath)};
                    }
                } else {
                    String dataString = data.getDataString();
                    if (dataString != null) {
                        // A returned data Uri wins over the camera location, which covers picks
                        // made in the gallery entry.
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }

            // Logs only the first entry because results holds at most one Uri.
            Timber.tag(TAG).d("handleChooseResult：" + (results == null ? "null" : results[0]));
            uriArrayCallback.onReceiveValue(results);
            uriArrayCallback = null;
        }
    }

    /**
     * Must be called from the host activity's result handling. Code 120 goes to the video handler;
     * codes 1 and 2 go to the file handler, which also ignores any other code.
     */
    public void dispatchActivityResult(int requestCode,
                                       int resultCode, Intent data) {
        WebViewService.logUtil.d("dispatchActivityResult",
                "dispatchActivityResult：rqsc:" + requestCode + "  rltc:" + resultCode + " data:" + data);

        if (requestCode == REQUEST_VIDEO_CHOOSER) {
            handleVideoResult(requestCode, resultCode, data);
        } else {
            handleFileResult(requestCode, resultCode, data);
        }
    }
}
