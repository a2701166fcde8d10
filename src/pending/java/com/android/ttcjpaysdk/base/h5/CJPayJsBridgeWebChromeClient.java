/*
 * Serves file uploads and device-resource requests for web pages shown in a WebView hosted by one
 * Activity. File requests arrive through onShowFileChooser or the openFileChooser overloads, which
 * store the page's callback and hand the accept types to pickFile. pickFile records the chosen
 * MIME type and media source, checks runtime permissions, and then either launches a picker intent
 * or requests permissions; the permission outcome resumes the same pick in
 * onRequestPermissionsResult. The hosting Activity must forward its onActivityResult and
 * onRequestPermissionsResult calls here, because the picked Uri reaches the stored callback only
 * from onActivityResult. Video-capture requests from matching origins are gated by an allow/deny
 * dialog. Each method except the constructor first passes its arguments to PatchProxy.proxy and,
 * when that yields a non-null result, returns it (or just returns) instead of running its own
 * body.
 */
package com.android.ttcjpaysdk.base.h5;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import bytedance.io.FileUriHelper;

import com.android.ttcjpaysdk.base.h5.utils.CJPayActionChooserDialog;
import com.android.ttcjpaysdk.base.h5.utils.CJPayWebViewMonitorHelper;
import com.android.ttcjpaysdk.base.service.CJPayServiceManager;
import com.android.ttcjpaysdk.base.service.ICJPayBPEAService;
import com.android.ttcjpaysdk.base.ui.dialog.DialogBuilder;
import com.android.ttcjpaysdk.base.ui.dialog.DialogParams;
import com.android.ttcjpaysdk.base.ui.dialog.DialogFactory;
import com.bytedance.permissions.annotation.PermissionsRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.caijing.cjpay.env.permission.MediaPermissionHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The Activity is held only weakly. Once it is collected, getContext returns null and the launch
 * helpers do nothing.
 */
public class CJPayJsBridgeWebChromeClient extends WebChromeClient {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Request code shared by both permission paths. onRequestPermissionsResult ignores any other
     * code, and the service callback reports its outcome with this value.
     */
    private static final int TT_CJ_PAY_PERMISSION_REQUEST_CODE = 103;
    /**
     * Request code for every picker launch made through startActivity. onActivityResult compares
     * against the same value, 2048, and ignores all other codes.
     */
    private static final int TT_CJ_PAY_PICK_FILE_REQUEST_CODE = 2048;
    private static final int TT_CJ_PAY_CHOOSE_MEDIA_FROM_ALBUM = 9981;
    private static final int TT_CJ_PAY_CHOOSE_MEDIA_FROM_CAMERA = 3721;
    /**
     * Key looked for in accept-type entries of the form key=value. When the source is still the
     * filesystem default, an entry such as capture=camera makes pickFile use camera as the source.
     */
    private static final String TT_CJ_PAY_MEDIA_SOURCE_KEY = "capture";
    /**
     * Source used when the page passes no capture value. It is also the only source that
     * accept-type entries may replace.
     */
    private static final String TT_CJ_PAY_MEDIA_SOURCE_VALUE_FILESYSTEM = "filesystem";
    private static final String TT_CJ_PAY_MEDIA_SOURCE_VALUE_CAMERA = "camera";
    private static final String TT_CJ_PAY_MEDIA_SOURCE_VALUE_CAMORDER = "camcorder";
    private static final String TT_CJ_PAY_MEDIA_SOURCE_VALUE_MICROPHONE = "microphone";
    /**
     * The three MIME types routed to the targeted capture choosers in onPermissionGranted. Any
     * other first accept type goes to the generic chooser built by createDefaultOpenableIntent.
     */
    private static final String TT_CJ_PAY_IMAGE_MIME_TYPE = "image/*";
    private static final String TT_CJ_PAY_VIDEO_MIME_TYPE = "video/*";
    private static final String TT_CJ_PAY_AUDIO_MIME_TYPE = "audio/*";

    /**
     * Every use re-checks get() for null, because the Activity may be gone by the time a callback
     * or dialog runs.
     */
    private WeakReference<Activity> mActivityRef;
    /**
     * Single-Uri callback from the openFileChooser overloads. It is answered and cleared in
     * onActivityResult only when no array callback is pending.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Output Uri handed to the camera by createCameraIntent. onActivityResult falls back to it
     * when the camera returns no data. pickFile resets it to null at the start of each pick.
     */
    private Uri mUri;
    /**
     * Array callback from onShowFileChooser. It takes priority over mUploadMessage in
     * onActivityResult and is nulled once answered, so a later result does not call it again.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    /**
     * The permission dialog currently tracked. showPermissionDialog dismisses a visible one before
     * replacing it, so at most one is kept.
     */
    private DialogBuilder mPermissionDialog;
    /**
     * Set when onPermissionGranted fell back to the generic chooser after an
     * ActivityNotFoundException. The next RESULT_CANCELED for the pick request is swallowed once
     * instead of answering a callback.
     */
    private boolean mCaughtActivityNotFoundException;
    /**
     * Non-null only after createCameraIntent has run. onActivityResult needs both this and mUri to
     * be set before it tries the camera-photo fallback.
     */
    private String mCameraFileName;

    /**
     * Set by pickFile and read again by onRequestPermissionsResult, so the same pick can resume
     * after the permission round-trip.
     */
    private String mFinalMimeType;
    private String mFinalMediaSource;

    public CJPayJsBridgeWebChromeClient(Activity activity) {
        this.mActivityRef = new WeakReference<>(activity);
    }

    /**
     * Entry point that supplies a single-Uri callback. It stores the callback for onActivityResult
     * and goes through the string form of pickFile, which splits acceptType on semicolons.
     */
    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg,
            String acceptType, String capture) {
        if (PatchProxy.proxy(new Object[]{uploadMsg, acceptType, capture}, this, changeQuickRedirect, false, "3cd0c51f41bc2035bf6cd3bbf2ff01df") != null) {
            return;
        }
        this.mUploadMessage = uploadMsg;
        pickFile(acceptType, capture);
    }

    /**
     * Same as the three-argument form with an empty capture. pickFile therefore defaults the
     * source to filesystem unless an accept entry carries capture=.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg,
            String acceptType) {
        if (PatchProxy.proxy(new Object[]{uploadMsg, acceptType}, this, changeQuickRedirect, false, "48e50634298d0416ae6f5c1124bf5924") != null) {
            return;
        }
        this.mUploadMessage = uploadMsg;
        this.pickFile(acceptType, "");
    }

    /**
     * With no type, pickFile gets an empty string. Splitting it yields one empty entry, which
     * matches none of the media types, so the generic openable chooser path is taken.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        if (PatchProxy.proxy(new Object[]{uploadMsg}, this, changeQuickRedirect, false, "20806b429e05c65b2caa69cda7551a1b") != null) {
            return;
        }
        this.mUploadMessage = uploadMsg;
        this.pickFile("", "");
    }

    /**
     * Forwards load progress to the monitor helper after the default handling.
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(newProgress)}, this, changeQuickRedirect, false, "b8273de20013c4978654a3b6dce4c9e0") != null) {
            return;
        }
        super.onProgressChanged(view, newProgress);
        CJPayWebViewMonitorHelper.onProgressChanged(view, newProgress);
    }

    @Override
    public View getVideoLoadingProgressView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5b7a9232a43b02b9e4fd9880b43ddb54");
        if (result != null) {
            return (View) result.result;
        }
        // Builds a full-size frame with a centred spinner for video loading. Returns null when the
        // Activity is gone.
        Context context = getContext();
        if (context != null) {
            FrameLayout frameLayout = new FrameLayout(context);
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ProgressBar progressBar = new ProgressBar(context);
            FrameLayout.LayoutParams parames = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            parames.gravity = Gravity.CENTER;
            frameLayout.addView(progressBar, parames);
            return frameLayout;
        }
        return null;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{webView, filePathCallback, fileChooserParams}, this, changeQuickRedirect, false, "60a23daab07939cfb2c75bd9addda091");
        if (result != null) {
            return ((Boolean) result.result).booleanValue();
        } else if (Build.VERSION.SDK_INT < 21) {
            return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        } else {
            this.mFilePathCallback = filePathCallback;
            String[] acceptTypes2 = fileChooserParams.getAcceptTypes();
            if (acceptTypes2 == null || acceptTypes2.length < 1 || !TextUtils.equals(acceptTypes2[0], "image/*")) {
                pickFile(acceptTypes2, "");
            } else if (!(this.mActivityRef == null || this.mActivityRef.get() == null)) {
                new CJPayActionChooserDialog(this.mActivityRef.get(), new Function1() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    // Answers the stored callback once, turning a null or empty selection into
                    // null, then clears the field so no later path reuses it.
                    public Unit invoke(Uri[] uris) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{uris}, this, changeQuickRedirect, false, "3234530a7c3c59837bd988cded8166d3");
                        if (result != null) {
                            return (Unit) result.result;
                        }
                        if (CJPayJsBridgeWebChromeClient.this.mFilePathCallback != null) {
                            if (uris == null || uris.length == 0) {
                                CJPayJsBridgeWebChromeClient.this.mFilePathCallback.onReceiveValue(null);
                            } else {
                                CJPayJsBridgeWebChromeClient.this.mFilePathCallback.onReceiveValue(uris);
                            }
                            CJPayJsBridgeWebChromeClient.this.mFilePathCallback = null;
                        }
                        return Unit.INSTANCE;
                    }

                    // Type-erased entry required by Function1. It casts the argument and delegates
                    // to the typed invoke.
                    @Override
                    public Object invoke(Object obj) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, "e81377bf45e6b2815b0071185f806432");
                        if (result != null) {
                            return result.result;
                        }
                        return invoke((Uri[]) obj);
                    }
                }).show();
            }
            return true;
        }
    }

    /**
     * Must be called by the hosting Activity with its own result. Only the pick request code is
     * handled.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri uri;
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "ca95f79caf2b9c1feeaf03a75d961058") != null) {
            return;
        }
        if (requestCode == 2048) {
            // A cancel that follows the ActivityNotFoundException fallback is swallowed and the
            // flag cleared. The callbacks stay pending for the next result.
            if (resultCode == Activity.RESULT_CANCELED && this.mCaughtActivityNotFoundException) {
                this.mCaughtActivityNotFoundException = false;
                return;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && this.mFilePathCallback != null) {
                // parseResult gives null on cancel or when no data came back. A camera that wrote
                // to the output Uri may return no data, which is why the fallback below exists.
                Uri[] results = WebChromeClient.FileChooserParams.parseResult(resultCode, data);
                if (results == null) {
                    // No camera capture was prepared, so a null result is treated as a cancel:
                    // answer null and reset.
                    if (this.mCameraFileName == null || this.mUri == null) {
                        this.mFilePathCallback.onReceiveValue(null);
                        this.mFilePathCallback = null;
                        this.mCaughtActivityNotFoundException = false;
                        return;
                    }
                    // Fall back to the photo the camera wrote to mUri, if it exists
                    if (this.checkFileExistByUri(this.mUri)) {
                        if (getContext() != null) {
                            // Asks the media scanner to index the new photo before its Uri is
                            // returned.
                            getContext().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", this.mUri));
                        }
                        results = new Uri[]{this.mUri};
                    }
                }
                // Delivers the parsed list, the camera Uri, or null when the camera file was not
                // found on disk.
                this.mFilePathCallback.onReceiveValue(results);
                this.mFilePathCallback = null;
            } else if (this.mUploadMessage != null) {
                if (data != null && resultCode == Activity.RESULT_OK) {
                    uri = data.getData();
                } else {
                    uri = null;
                }
                // RESULT_OK with no intent at all is taken to mean the camera wrote its photo to
                // mUri. In that case the photo is scanned and returned.
                if (uri == null && data == null && resultCode == Activity.RESULT_OK && this.mUri != null && getContext() != null) {
                    getContext().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", this.mUri));
                    uri = this.mUri;
                }
                this.mUploadMessage.onReceiveValue(uri);
                this.mUploadMessage = null;
            }
            // Cleared after every handled pick result, so a later cancel is not swallowed by a
            // stale flag.
            this.mCaughtActivityNotFoundException = false;
        }
    }

    /**
     * Resolves the Uri to a filesystem path through the _data column and checks that the file
     * exists. Returns false when the Activity is gone, the query returns no cursor, or there is no
     * row.
     */
    private boolean checkFileExistByUri(Uri uri) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, "8641c3af6d7a76efcd805ec367dd5ff3");
        if (result != null) {
            return ((Boolean) result.result).booleanValue();
        } else if (getContext() == null) {
            return false;
        } else {
            boolean exist = false;
            ContentResolver contentResolver = getContext().getContentResolver();
            String[] строки = {"_data"};
            Cursor cursor = contentResolver.query(uri, строки, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    String filePath = cursor.getString(0);
                    exist = new File(filePath).exists();
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
            return exist;
        }
    }

    private void pickFile(String acceptType, String capture) {
        if (PatchProxy.proxy(new Object[]{acceptType, capture}, this, changeQuickRedirect, false, "2e9274d81e3f9a5fd4249bf5e406f43f") != null) {
            return;
        }
        if (acceptType == null) {
            acceptType = "";
        }
        pickFile(acceptType.split(";"), capture);
    }

    /**
     * Only the first entry sets the MIME type; later entries matter only as capture=value
     * overrides. Any exception is printed and nothing is launched.
     */
    private void pickFile(String[] acceptTypes, String capture) {
        if (PatchProxy.proxy(new Object[]{acceptTypes, capture}, this, changeQuickRedirect, false, "6ee833b1ad78edd2a96f8b2a5a064919") != null) {
            return;
        }
        try {
            String acceptedType = acceptTypes[0];
            String mediaSource = capture;

            // An explicit capture value other than filesystem is kept as given, and accept entries
            // are then not consulted.
            if (TextUtils.isEmpty(capture)) {
                mediaSource = TT_CJ_PAY_MEDIA_SOURCE_VALUE_FILESYSTEM;
            }

            if (mediaSource.equals(TT_CJ_PAY_MEDIA_SOURCE_VALUE_FILESYSTEM)) {
                for (String type : acceptTypes) {
                    String[] keyValue = type.split("=");
                    if (keyValue.length == 2) {
                        String key = keyValue[0];
                        String value = keyValue[1];
                        if (TT_CJ_PAY_MEDIA_SOURCE_KEY.equals(key)) {
                            mediaSource = value;
                        }
                    }
                }
            }

            // Reset before any launch so that camera state from an earlier pick cannot be returned
            // in onActivityResult. createCameraIntent sets both fields again when a camera option
            // is built.
            mCameraFileName = null;
            mUri = null;
            mFinalMimeType = acceptedType;
            mFinalMediaSource = mediaSource;

            // From API M, media types need camera plus read and write storage granted before
            // launching. If any is missing, the permission request starts instead, and its outcome
            // resumes in onRequestPermissionsResult. Below M, the launch happens directly.
            if (acceptedType.equals(TT_CJ_PAY_IMAGE_MIME_TYPE) || acceptedType.equals(TT_CJ_PAY_VIDEO_MIME_TYPE) || acceptedType.equals(TT_CJ_PAY_AUDIO_MIME_TYPE)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        onPermissionGranted(mFinalMimeType, mFinalMediaSource);
                    } else {
                        requestPermissionWithReadStorage();
                    }
                } else {
                    onPermissionGranted(mFinalMimeType, mFinalMediaSource);
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(createDefaultOpenableIntent());
                } else {
                    requestPermission();
                }
            } else {
                startActivity(createDefaultOpenableIntent());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Chooses the permission set for a media pick. When the helper selects the granular media
     * permissions, camera is paired with the read permission matching mFinalMimeType; otherwise
     * camera is paired with legacy read and write storage.
     */
    @PermissionsRequest(forceAllPermissionsRequest = true,
            scene = "cj_jsb_pick_file")
    private void requestPermissionWithReadStorage() {
        String[] permissionArr;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d1d3f8dcf05d8720a347d207d722dd26") != null) {
            return;
        }
        if (MediaPermissionHelper.useReadMediaPermissions(getContext())) {
            String str = mFinalMimeType;
            int mediaIndex;
            // Maps the MIME type to an index for the next switch: audio is 0, video 1, image 2.
            // Anything else is -1 and requests all three media reads alongside camera.
            switch (str) {
                case TT_CJ_PAY_AUDIO_MIME_TYPE:
                    mediaIndex = 0;
                    break;
                case TT_CJ_PAY_VIDEO_MIME_TYPE:
                    mediaIndex = 1;
                    break;
                case TT_CJ_PAY_IMAGE_MIME_TYPE:
                    mediaIndex = 2;
                    break;
                default:
                    mediaIndex = -1;
                    break;
            }

            switch (mediaIndex) {
                case 0:
                    permissionArr = new String[]{"android.permission.CAMERA", "android.permission.READ_MEDIA_AUDIO"};
                    break;
                case 1:
                    permissionArr = new String[]{"android.permission.CAMERA", "android.permission.READ_MEDIA_VIDEO"};
                    break;
                case 2:
                    permissionArr = new String[]{"android.permission.CAMERA", "android.permission.READ_MEDIA_IMAGES"};
                    break;
                default:
                    permissionArr = new String[]{"android.permission.CAMERA", "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_AUDIO"};
                    break;
            }
        } else {
            permissionArr = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        }
        requestEzPermission(permissionArr);
    }

    /**
     * Used for non-media picks. It requests camera alone on the granular media path, and camera
     * with write storage otherwise.
     */
    @PermissionsRequest(forceAllPermissionsRequest = true,
            scene = "cj_jsb_pick_file")
    private void requestPermission() {
        String[] permissionArr;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5bc702336fcfaf22ad2a80830ddc6a46") != null) {
            return;
        }
        if (MediaPermissionHelper.useReadMediaPermissions(getContext())) {
            permissionArr = new String[]{"android.permission.CAMERA"};
        } else {
            permissionArr = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
        }
        requestEzPermission(permissionArr);
    }

    /**
     * Returns without requesting below API 23 or when there is no Activity. When the service is
     * registered, it runs the request and reports back through the callback. Without the service,
     * the Activity's own requestPermissions is used with TT_CJ_PAY_PERMISSION_REQUEST_CODE, so the
     * Activity must forward that result here.
     */
    private void requestEzPermission(String[] permissionArray) {
        if (PatchProxy.proxy(new Object[]{permissionArray}, this, changeQuickRedirect, false, "996f0d756d41b459a7446024510c4f85") != null) {
            return;
        }
        if (Build.VERSION.SDK_INT < 23 || !(getContext() instanceof Activity)) {
            return;
        }
        ICJPayBPEAService bpeaService = (ICJPayBPEAService) CJPayServiceManager.getInstance().getIService(ICJPayBPEAService.class);
        if (bpeaService != null) {
            bpeaService.requestEzPermission((Activity) getContext(), permissionArray, "bpea-cjpay_android_jsbridge_camera_and_storage", new ICJPayBPEAService.PermissionCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onEzPermissionResult(boolean isFinished, List<String> grantedList, List<String> deniedList) {
                    if (PatchProxy.proxy(new Object[]{new Byte(isFinished ? (byte) 1 : (byte) 0), grantedList, deniedList}, this, changeQuickRedirect, false, "c453950492b8a1ba866a6b5528e62720") != null) {
                        return;
                    }
                    // Does nothing once the Activity is finishing. Grant states are re-read from
                    // the package manager for each requested permission, not taken from
                    // grantedList, and are then fed to onRequestPermissionsResult as if the system
                    // had answered.
                    if (!((Activity) CJPayJsBridgeWebChromeClient.this.getContext()).isFinishing()) {
                        int[] grantResults = new int[permissionArray.length];
                        for (int i = 0; i < permissionArray.length; i++) {
                            grantResults[i] = ((Activity) CJPayJsBridgeWebChromeClient.this.getContext()).getPackageManager().checkPermission(permissionArray[i], ((Activity) CJPayJsBridgeWebChromeClient.this.getContext()).getPackageName());
                        }
                        CJPayJsBridgeWebChromeClient.this.onRequestPermissionsResult(103, permissionArray, grantResults);
                    }
                }

                @Override
                public void onRequestPermissions() {
                    // Shows the system request with the same request code, so the result the
                    // Activity forwards lands in onRequestPermissionsResult.
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ff5942c331813a8ca9331687f31b6c51") != null) {
                        return;
                    }
                    if (!((Activity) CJPayJsBridgeWebChromeClient.this.getContext()).isFinishing()) {
                        ((Activity) CJPayJsBridgeWebChromeClient.this.getContext()).requestPermissions(permissionArray, 103);
                    }
                }
            });
        } else {
            ((Activity) getContext()).requestPermissions(permissionArray, 103);
        }
    }

    /**
     * Every picker launch goes through here with the pick request code, so onActivityResult can
     * recognise the result. An ActivityNotFoundException propagates to the caller, and nothing
     * happens when the Activity is gone.
     */
    private void startActivity(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, "f6111df8cc4b2520f440a9aa8111799a") != null) {
            return;
        }
        if (!(this.mActivityRef == null || this.mActivityRef.get() == null)) {
            this.mActivityRef.get().startActivityForResult(intent, TT_CJ_PAY_PICK_FILE_REQUEST_CODE);
        }
    }

    /**
     * Returns the held Activity, or null once it is collected.
     */
    private Context getContext() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "8ea47960dcb889591cdf2787018470d0");
        if (result != null) {
            return (Context) result.result;
        }
        if (this.mActivityRef == null || this.mActivityRef.get() == null) {
            return null;
        }
        return this.mActivityRef.get();
    }

    /**
     * Builds a system chooser whose main target is GET_CONTENT for any openable type, with camera,
     * camcorder and recorder as extra choices. Building the camera entry also sets mCameraFileName
     * and mUri, so the camera fallback in onActivityResult works for this chooser as well.
     */
    private Intent createDefaultOpenableIntent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "8b6d5f4b98e509a885387b590400c17c");
        if (result != null) {
            return (Intent) result.result;
        }
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("*/*");
        Intent chooser = createChooserIntent(createCameraIntent(), createCamcorderIntent(), createSoundRecorderIntent());
        chooser.putExtra("android.intent.extra.INTENT", intent);
        return chooser;
    }

    /**
     * Creates a bare chooser with the given intents as initial choices. Callers add the main
     * target as EXTRA_INTENT.
     */
    private Intent createChooserIntent(Intent... intents) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intents}, this, changeQuickRedirect, false, "85490bf7c4ea60cc1edc8d79b5006846");
        if (result != null) {
            return (Intent) result.result;
        }
        Intent chooser = new Intent("android.intent.action.CHOOSER");
        chooser.putExtra("android.intent.extra.INITIAL_INTENTS", intents);
        return chooser;
    }

    /**
     * GET_CONTENT restricted to openable items of one MIME type.
     */
    private Intent createOpenableIntent(String type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, "1897c97233d20aec6ba536f76ee6370f");
        if (result != null) {
            return (Intent) result.result;
        }
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType(type);
        return intent;
    }

    /**
     * Side effect: names a new .jpg after the current millisecond time, creates its Uri through
     * FileUriHelper, and stores both in fields that onActivityResult reads. Each call replaces the
     * previous pair.
     */
    private Intent createCameraIntent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "20def7a5dc9cdca0bd4ffdffdc9d89d9");
        if (result != null) {
            return (Intent) result.result;
        }
        Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        this.mCameraFileName = System.currentTimeMillis() + ".jpg";
        this.mUri = FileUriHelper.createUri(getContext(), this.mCameraFileName);
        // Both branches put mUri as the output extra. Only API 24 and above also adds the two
        // flags.
        if (Build.VERSION.SDK_INT >= 24) {
            cameraIntent.putExtra("output", this.mUri);
            cameraIntent.addFlags(1);
            cameraIntent.addFlags(2);
        } else {
            cameraIntent.putExtra("output", this.mUri);
        }
        return cameraIntent;
    }

    private Intent createCamcorderIntent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "3af5096d6dfead6056c75cd13a536cac");
        if (result != null) {
            return (Intent) result.result;
        }
        // No output Uri is set, so any result Uri comes only from the data of the returned intent.
        return new Intent("android.media.action.VIDEO_CAPTURE");
    }

    private Intent createSoundRecorderIntent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "06b8cf8ff9aa5a16f8524a8827e4fa64");
        if (result != null) {
            return (Intent) result.result;
        }
        return new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
    }

    /**
     * An exact source match starts the capture app directly: camera for images, camcorder for
     * video, microphone for audio. Otherwise a chooser offers that capture app beside a
     * GET_CONTENT for the same MIME type. Any other MIME type launches nothing.
     */
    private void onPermissionGranted(String mimeType, String mediaSource) {
        if (PatchProxy.proxy(new Object[]{mimeType, mediaSource}, this, changeQuickRedirect, false, "569d5045d8e62dc0abcfe73e0962aea5") != null) {
            return;
        }
        try {
            if (mimeType.equals(TT_CJ_PAY_IMAGE_MIME_TYPE)) {
                if (mediaSource.equals(TT_CJ_PAY_MEDIA_SOURCE_VALUE_CAMERA)) {
                    startActivity(createCameraIntent());
                    return;
                }
                Intent chooser = createChooserIntent(createCameraIntent());
                chooser.putExtra("android.intent.extra.INTENT", createOpenableIntent(TT_CJ_PAY_IMAGE_MIME_TYPE));
                startActivity(chooser);
            } else if (mimeType.equals(TT_CJ_PAY_VIDEO_MIME_TYPE)) {
                if (mediaSource.equals(TT_CJ_PAY_MEDIA_SOURCE_VALUE_CAMORDER)) {
                    startActivity(createCamcorderIntent());
                    return;
                }
                Intent chooser2 = createChooserIntent(createCamcorderIntent());
                chooser2.putExtra("android.intent.extra.INTENT", createOpenableIntent(TT_CJ_PAY_VIDEO_MIME_TYPE));
                startActivity(chooser2);
            } else if (mimeType.equals(TT_CJ_PAY_AUDIO_MIME_TYPE)) {
                if (mediaSource.equals(TT_CJ_PAY_MEDIA_SOURCE_VALUE_MICROPHONE)) {
                    startActivity(createSoundRecorderIntent());
                    return;
                }
                Intent chooser3 = createChooserIntent(createSoundRecorderIntent());
                chooser3.putExtra("android.intent.extra.INTENT", createOpenableIntent(TT_CJ_PAY_AUDIO_MIME_TYPE));
                startActivity(chooser3);
            }
        } catch (ActivityNotFoundException e) {
            try {
                this.mCaughtActivityNotFoundException = true;
                startActivity(createDefaultOpenableIntent());
            } catch (ActivityNotFoundException e2) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Answers only the array callback, with null.
     */
    private void onPermissionDenied() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "52dcc2fd8d715bb8b50427495b1f6cb2") != null) {
            return;
        }
        if (this.mFilePathCallback != null) {
            this.mFilePathCallback.onReceiveValue(null);
        }
    }

    /**
     * A denied permission, or an empty result array, leads to onPermissionDenied. When everything
     * is granted, the pick resumes with the stored MIME type: media types go to
     * onPermissionGranted, and all others go to the generic chooser.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "eb4c59d1e25a285537ef86410bf31c97") != null) {
            return;
        }
        if (requestCode == TT_CJ_PAY_PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0) {
                List<String> deniedList = new ArrayList<>();
                // Example: permissions [CAMERA, READ_MEDIA_IMAGES] with results [granted, denied]
                // give deniedList [READ_MEDIA_IMAGES], so the pick is denied.
                for (int i = 0; i < grantResults.length; i++) {
                    int grantResult = grantResults[i];
                    String permission = permissions[i];
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        deniedList.add(permission);
                    }
                }
                if (!deniedList.isEmpty()) {
                    onPermissionDenied();
                } else if (this.mFinalMimeType.equals(TT_CJ_PAY_IMAGE_MIME_TYPE) || this.mFinalMimeType.equals(TT_CJ_PAY_VIDEO_MIME_TYPE) || this.mFinalMimeType.equals(TT_CJ_PAY_AUDIO_MIME_TYPE)) {
                    onPermissionGranted(mFinalMimeType, mFinalMediaSource);
                } else {
                    startActivity(createDefaultOpenableIntent());
                }
            } else {
                onPermissionDenied();
            }
        }
    }

    /**
     * Handles a page's request for device resources. Only one exact origin string, or a host
     * ending in a fixed suffix, gets the dialog flow, which is posted to the UI thread because it
     * shows a dialog. All other origins, and the case with no Activity, fall back to the default
     * handling.
     */
    @Override
    public void onPermissionRequest(final PermissionRequest request) {
        if (PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, "a73f9b22f0b52c3a599439859f4f0547") != null) {
            return;
        }
        final Uri requestUri = request.getOrigin();

        // The first test compares the whole origin string, so any difference in a trailing slash
        // or path misses it. A null host skips the suffix test.
        if (TextUtils.equals("https://api.megvii.com/", requestUri.toString()) || (requestUri.getHost() != null && requestUri.getHost().endsWith(".paysdk.example"))) {
            if (this.mActivityRef == null || this.mActivityRef.get() == null) {
                super.onPermissionRequest(request);
            } else {
                this.mActivityRef.get().runOnUiThread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "2488996ebc10944a7f9f5556c29df710") != null) {
                            return;
                        }
                        CJPayJsBridgeWebChromeClient.this.handleVideoCapturePermission(request, requestUri);
                    }
                });
            }
        } else {
            super.onPermissionRequest(request);
        }
    }

    /**
     * Shows one allow/deny dialog naming the origin for each VIDEO_CAPTURE resource in the
     * request; the grant happens later from the dialog. If no dialog was built, the default
     * handling runs.
     */
    private void handleVideoCapturePermission(PermissionRequest request, Uri requestUri) {
        if (PatchProxy.proxy(new Object[]{request, requestUri}, this, changeQuickRedirect, false, "75fef2a36c4873e90f55d44ab1392e69") != null) {
            return;
        }
        Activity activity = null;
        // Records only that a dialog was shown, not that the user allowed anything.
        boolean mHasAllowed = false;
        if (this.mActivityRef != null && this.mActivityRef.get() != null) {
            activity = this.mActivityRef.get();

            for (String permission : request.getResources()) {
                if ("android.webkit.resource.VIDEO_CAPTURE".equals(permission)) {
                    DialogParams dialogParams = buildPermissionDialog(activity, activity.getString(R.string.cj_pay_ask_permission_video_capture, requestUri.toString()), request);

                    if (dialogParams != null) {
                        showPermissionDialog(activity, dialogParams);
                        mHasAllowed = true;
                    }
                }
            }
        }

        if (!mHasAllowed) {
            super.onPermissionRequest(request);
        }

    }

    /**
     * The left button only dismisses the dialog. The right button dismisses it and grants
     * VIDEO_CAPTURE alone, whatever other resources the request listed.
     */
    private DialogParams buildPermissionDialog(final Activity activity, String msg, final PermissionRequest request) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, msg, request}, this, changeQuickRedirect, false, "7a4643bbac8e68ea15a7583c9b416581");
        if (result != null) {
            return (DialogParams) result.result;
        }
        return DialogFactory.createParams(activity).setContent(msg).setLeftButtonText(activity.getString(R.string.cj_pay_deny)).setRightButtonText(activity.getString(R.string.cj_pay_allow)).setLeftButtonListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, "9fcc118603561f1de5ca145027a3a426") != null) {
                    return;
                }
                CJPayJsBridgeWebChromeClient.this.dismissPermissionDialog();
            }
        }).setRightButtonListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, "3148e434544a2e28865115de6a0c0475") != null) {
                    return;
                }
                CJPayJsBridgeWebChromeClient.this.dismissPermissionDialog();
                request.grant(new String[]{"android.webkit.resource.VIDEO_CAPTURE"});
            }
        });
    }

    /**
     * Skipped when the Activity is finishing. Otherwise any visible dialog is dismissed first, so
     * only the newest one is tracked in mPermissionDialog.
     */
    private void showPermissionDialog(Activity activity, DialogParams dialogParams) {
        if (PatchProxy.proxy(new Object[]{activity, dialogParams}, this, changeQuickRedirect, false, "23b483e1049319fbfd0b261816e95945") != null) {
            return;
        }
        if (activity != null && !activity.isFinishing()) {
            if (this.mPermissionDialog != null && this.mPermissionDialog.isShowing()) {
                this.mPermissionDialog.dismiss();
            }
            this.mPermissionDialog = DialogFactory.createDialog(dialogParams);
            if (this.mPermissionDialog != null) {
                this.mPermissionDialog.show();
            }
        }
    }

    /**
     * Called by both dialog buttons. The field keeps the dismissed dialog until the next show
     * replaces it.
     */
    private void dismissPermissionDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "7d32e2ff7efdcae483b400a8ffe15875") != null) {
            return;
        }
        if (this.mPermissionDialog != null && this.mPermissionDialog.isShowing()) {
            this.mPermissionDialog.dismiss();
        }
    }
}
