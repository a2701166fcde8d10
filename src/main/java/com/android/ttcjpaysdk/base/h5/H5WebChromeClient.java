/*
 * Connects a WebView's file-upload requests and page camera-permission requests to Android
 * activities, runtime permissions and dialogs. Upload requests arrive through the openFileChooser
 * overloads (one uri callback) or onShowFileChooser (uri array callback). startFileChooser then
 * either requests permissions or launches a capture or get-content chooser under
 * FILE_CHOOSER_REQUEST_CODE. The host must forward activity results to onFileChooserResult and
 * permission results to onRequestPermissionsResult, which resumes from the acceptType and
 * captureType saved earlier. onPermissionRequest shows an allow/deny dialog for video capture to
 * origins matching a fixed string or host suffix, and passes every other request to the
 * superclass.
 */
package com.android.ttcjpaysdk.base.h5;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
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

import bytedance.io.MediaStoreHelper;
import com.android.ttcjpaysdk.base.h5.utils.ActionChooserDialog;
import com.android.ttcjpaysdk.base.h5.utils.CJPayWebViewMonitor;
import com.android.ttcjpaysdk.base.service.CJPayServiceManager;
import com.android.ttcjpaysdk.base.service.ICJPayBPEAService;
import com.android.ttcjpaysdk.base.ui.dialog.CJPayDialog;
import com.android.ttcjpaysdk.base.ui.dialog.CommonDialogBuilder;
import com.android.ttcjpaysdk.base.ui.dialog.DialogFactory;
import com.bytedance.permissions.annotation.PermissionsRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.caijing.cjpay.env.permission.CJPayPermissionHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class H5WebChromeClient extends WebChromeClient {
    /**
     * Passed to every PatchProxy.proxy call in this class. When that call returns a result, the
     * method returns it instead of running its body; each anonymous class declares its own field
     * of this name.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Used by startChooserActivity; onFileChooserResult ignores results carrying any other request
     * code.
     */
    private static final int FILE_CHOOSER_REQUEST_CODE = 2048;
    private static final String MIME_IMAGE = "image/*";
    private static final String MIME_VIDEO = "video/*";
    private static final String MIME_AUDIO = "audio/*";
    private static final String CAPTURE_PARAM = "capture";
    private static final String CAPTURE_CAMERA = "camera";
    private static final String CAPTURE_FILESYSTEM = "filesystem";
    private static final String CAPTURE_CAMCORDER = "camcorder";
    private static final String CAPTURE_MICROPHONE = "microphone";
    private static final int MEDIA_PERMISSION_REQUEST_CODE = 9981;
    /**
     * The only request code these permission requests use; onRequestPermissionsResult returns
     * early on any other code.
     */
    private static final int PERMISSION_REQUEST_CODE = 103;
    private static final int STORAGE_PERMISSION_REQUEST_CODE = 3721;

    /**
     * Set by the openFileChooser overloads. onFileChooserResult answers it once and sets it to
     * null.
     */
    private ValueCallback<Uri> singleFileCallback;
    /**
     * Set by onShowFileChooser. cancelFileCallback answers it with null but leaves it set, so
     * several callers clear it themselves afterwards.
     */
    private ValueCallback<Uri[]> multiFileCallback;
    /**
     * Set only by createImageCaptureIntent and reset by startFileChooser. Together with captureUri
     * it marks that a photo target was prepared for the current request.
     */
    private String captureFileName;
    /**
     * First accept type of the current request, saved so that a later permission result can pick
     * the same capture path.
     */
    private String acceptType;
    /**
     * Capture mode resolved in startFileChooser, for example "camera" or "filesystem", used with
     * acceptType when capture resumes.
     */
    private String captureType;
    /**
     * Content uri from MediaStoreHelper.insertImage that the camera app is told to write into. It
     * is the result when no intent data comes back.
     */
    private Uri captureUri;
    /**
     * Held weakly so the client does not keep the Activity alive; every use checks get() for null
     * first.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Set only when startCaptureForType has fallen back to the generic chooser;
     * onFileChooserResult reads and clears it.
     */
    private boolean fallbackPending;

    /**
     * At most one permission dialog is kept; showPermissionDialog dismisses the previous one
     * before replacing it.
     */
    private CJPayDialog permissionDialog;

    /**
     * getContext later returns this Activity, so permission checks and the launched activities all
     * use it.
     */
    public H5WebChromeClient(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * The accept type may list several entries separated by ';', and capture names the capture
     * mode; both go to launchFileChooser for splitting.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        if (PatchProxy.proxy(new Object[]{uploadMsg, acceptType, capture}, this, patchRedirect, false, "3cd0c51f41bc2035bf6cd3bbf2ff01df") != null) {
            return;
        }
        this.singleFileCallback = uploadMsg;
        launchFileChooser(acceptType, capture);
    }

    /**
     * With no capture argument the empty string is passed, which startFileChooser treats as
     * "filesystem".
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        if (PatchProxy.proxy(new Object[]{uploadMsg, acceptType}, this, patchRedirect, false, "48e50634298d0416ae6f5c1124bf5924") != null) {
            return;
        }
        this.singleFileCallback = uploadMsg;
        launchFileChooser(acceptType, "");
    }

    /**
     * With no arguments, "".split(";") gives [""], so the first type matches no media type and the
     * generic chooser path is taken.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        if (PatchProxy.proxy(new Object[]{uploadMsg}, this, patchRedirect, false, "20806b429e05c65b2caa69cda7551a1b") != null) {
            return;
        }
        this.singleFileCallback = uploadMsg;
        launchFileChooser("", "");
    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {
        if (PatchProxy.proxy(new Object[]{webView, Integer.valueOf(progress)}, this, patchRedirect, false, "b8273de20013c4978654a3b6dce4c9e0") != null) {
            return;
        }
        super.onProgressChanged(webView, progress);
        // The progress is forwarded to the monitor after the superclass has handled it.
        CJPayWebViewMonitor.onProgressChanged(webView, progress);
    }

    @Override
    public View getVideoLoadingProgressView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "5b7a9232a43b02b9e4fd9880b43ddb54");
        if (proxy != null) {
            return (View) proxy.result;
        }
        // When the Activity has been collected, no view can be built and null is returned.
        Context context = getContext();
        if (context != null) {
            FrameLayout frameLayout = new FrameLayout(context);
            // A spinner is centred over the whole video area.
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ProgressBar progressBar = new ProgressBar(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            frameLayout.addView(progressBar, params);
            return frameLayout;
        }
        return null;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{webView, filePathCallback, fileChooserParams}, this, patchRedirect, false, "60a23daab07939cfb2c75bd9addda091");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // On API 21 and later the request is handled here and true is returned, which tells the
        // WebView that the callback will be answered. On older versions the superclass decides.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.multiFileCallback = filePathCallback;
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            if (acceptTypes != null && acceptTypes.length >= 1 && TextUtils.equals(acceptTypes[0], MIME_IMAGE)) {
                if (this.activityRef != null && this.activityRef.get() != null) {
                    ActionChooserDialog actionChooserDialog = new ActionChooserDialog(this.activityRef.get(), new Function1<Uri[], Unit>() {
                        public static ChangeQuickRedirect patchRedirect;

                        // An empty or null array is turned into null before delivery. The callback
                        // is cleared afterwards, so a second call does nothing.
                        public Unit handleUris(Uri[] uriArr) {
                            PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{uriArr}, this, patchRedirect, false, "3234530a7c3c59837bd988cded8166d3");
                            if (proxy2 != null) {
                                return (Unit) proxy2.result;
                            }
                            if (H5WebChromeClient.this.multiFileCallback != null) {
                                if (uriArr != null && uriArr.length != 0) {
                                    H5WebChromeClient.this.multiFileCallback.onReceiveValue(uriArr);
                                } else {
                                    H5WebChromeClient.this.multiFileCallback.onReceiveValue(null);
                                }
                                H5WebChromeClient.this.multiFileCallback = null;
                            }
                            return Unit.INSTANCE;
                        }

                        @Override
                        public Unit invoke(Uri[] uriArr) {
                            PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{uriArr}, this, patchRedirect, false, "e81377bf45e6b2815b0071185f806432");
                            return proxy2 != null ? (Unit) proxy2.result : handleUris(uriArr);
                        }
                    });
                    actionChooserDialog.show();
                }
            } else {
                // A null or empty acceptTypes makes startFileChooser throw when it reads index 0;
                // its catch then answers multiFileCallback with null.
                startFileChooser(acceptTypes, "");
            }
            return true;
        }
        return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }

    /**
     * Entry point the host calls from onActivityResult. A pending multi-file callback takes
     * priority over the single-file one.
     */
    public void onFileChooserResult(int requestCode, int resultCode, Intent resultIntent) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), resultIntent}, this, patchRedirect, false, "ca95f79caf2b9c1feeaf03a75d961058") != null) {
            return;
        }
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            // A cancel result while fallbackPending is set comes from the fallback chooser, so
            // both callbacks are answered with null and cleared, and the flag is reset.
            if (resultCode == Activity.RESULT_CANCELED && this.fallbackPending) {
                this.fallbackPending = false;
                cancelFileCallback();
                this.multiFileCallback = null;
                if (this.singleFileCallback != null) {
                    this.singleFileCallback.onReceiveValue(null);
                    this.singleFileCallback = null;
                }
                return;
            }
            // parseResult returns null for a cancel or for a result that carries no data or clip.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && this.multiFileCallback != null) {
                Uri[] parseResult = FileChooserParams.parseResult(resultCode, resultIntent);
                // Both capture fields are non-null only when createImageCaptureIntent ran for this
                // request.
                if (parseResult == null && this.captureFileName != null && this.captureUri != null) {
                    // The camera wrote straight to the prepared uri, so no result intent came back
                    if (isUriFileExisting(this.captureUri)) {
                        // The broadcast asks the media scanner to index the new file so it shows
                        // up in galleries.
                        if (getContext() != null) {
                            getContext().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", this.captureUri));
                        }
                        parseResult = new Uri[]{this.captureUri};
                    } else {
                        // The prepared media-store row has no file on disk, so the request ends
                        // with null and the fallback flag is cleared early.
                        this.multiFileCallback.onReceiveValue(null);
                        this.multiFileCallback = null;
                        this.fallbackPending = false;
                        return;
                    }
                }
                // parseResult can still be null here, for example after a cancel when no photo
                // target existed; null is then delivered.
                this.multiFileCallback.onReceiveValue(parseResult);
                this.multiFileCallback = null;
            } else if (this.singleFileCallback != null) {
                // Data is read only from a successful result; cancel or a missing intent answers
                // null.
                Uri uri = (resultIntent == null || resultCode != Activity.RESULT_OK) ? null : resultIntent.getData();
                // RESULT_OK with no intent means the camera wrote to captureUri. The file is
                // scanned and its uri is delivered to this single-file callback.
                if (uri == null && resultIntent == null && resultCode == Activity.RESULT_OK && this.captureUri != null && getContext() != null) {
                    getContext().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", this.captureUri));
                    uri = this.captureUri;
                }
                // The callback is answered exactly once per result and cleared, so a later result
                // with this code skips this branch.
                this.singleFileCallback.onReceiveValue(uri);
                this.singleFileCallback = null;
            }
            // Any result for FILE_CHOOSER_REQUEST_CODE ends the fallback state, whichever callback was
            // answered.
            this.fallbackPending = false;
        }
    }

    /**
     * Reads the "_data" column of the uri's row and returns true only when a row exists and that
     * path exists as a file. It returns false when the Activity is gone, the cursor is null or the
     * cursor has no rows.
     */
    private boolean isUriFileExisting(Uri uri) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uri}, this, patchRedirect, false, "8641c3af6d7a76efcd805ec367dd5ff3");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (getContext() == null) {
            return false;
        }
        Cursor query = getContext().getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
        boolean fileExists = false;
        if (query != null) {
            if (query.moveToFirst()) {
                fileExists = new File(query.getString(0)).exists();
            }
            query.close();
        }
        return fileExists;
    }

    private void launchFileChooser(String acceptType, String capture) {
        if (PatchProxy.proxy(new Object[]{acceptType, capture}, this, patchRedirect, false, "2e9274d81e3f9a5fd4249bf5e406f43f") != null) {
            return;
        }
        if (acceptType == null) {
            acceptType = "";
        }
        startFileChooser(acceptType.split(";"), capture);
    }

    private void startFileChooser(String[] acceptTypes, String captureType) {
        if (PatchProxy.proxy(new Object[]{acceptTypes, captureType}, this, patchRedirect, false, "6ee833b1ad78edd2a96f8b2a5a064919") != null) {
            return;
        }
        try {
            // Index 0 is the type that picks the path; the remaining entries can only carry
            // "capture=" parameters.
            String firstType = acceptTypes[0];
            // An empty captureType defaults to "filesystem".
            String capture = !TextUtils.isEmpty(captureType) ? captureType : CAPTURE_FILESYSTEM;
            if (captureType.equals(CAPTURE_FILESYSTEM)) {
                for (String type : acceptTypes) {
                    String[] split = type.split("=");
                    if (split.length == 2 && CAPTURE_PARAM.equals(split[0])) {
                        capture = split[1];
                    }
                }
            }
            // Clearing both capture fields keeps a file prepared for an earlier request from being
            // taken as this request's result.
            this.captureFileName = null;
            this.captureUri = null;
            this.acceptType = firstType;
            this.captureType = capture;
            // Image, video and audio types go to startCaptureForType, directly on versions below
            // API 23.
            if (firstType.equals(MIME_IMAGE) || firstType.equals(MIME_VIDEO) || firstType.equals(MIME_AUDIO)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // If any permission is missing, the request goes out and capture resumes only
                    // from the permission result.
                    if (ContextCompat.checkSelfPermission(getContext(), "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getContext(), "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getContext(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                        requestMediaPermissions();
                        return;
                    } else {
                        startCaptureForType(this.acceptType, this.captureType);
                        return;
                    }
                }
                startCaptureForType(this.acceptType, this.captureType);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(getContext(), "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getContext(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getContext(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    requestCameraPermissions();
                } else {
                    startChooserActivity(createChooserIntent());
                }
            } else {
                startChooserActivity(createChooserIntent());
            }
        } catch (Exception e) {
            e.printStackTrace();
            cancelFileCallback();
            this.multiFileCallback = null;
        }
    }

    @PermissionsRequest(scene = "cj_jsb_pick_file", forceAllPermissionsRequest = true)
    private void requestMediaPermissions() {
        String[] permissions;
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "d1d3f8dcf05d8720a347d207d722dd26") != null) {
            return;
        }
        if (CJPayPermissionHelper.usesMediaPermissions(getContext())) {
            String str = this.acceptType;
            switch (str) {
                case MIME_AUDIO:
                    permissions = new String[]{"android.permission.CAMERA", "android.permission.READ_MEDIA_AUDIO"};
                    break;
                case MIME_VIDEO:
                    permissions = new String[]{"android.permission.CAMERA", "android.permission.READ_MEDIA_VIDEO"};
                    break;
                case MIME_IMAGE:
                    permissions = new String[]{"android.permission.CAMERA", "android.permission.READ_MEDIA_IMAGES"};
                    break;
                default:
                    permissions = new String[]{"android.permission.CAMERA", "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_AUDIO"};
                    break;
            }
        } else {
            permissions = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        }
        requestPermissionsWithBpea(permissions);
    }

    @PermissionsRequest(scene = "cj_jsb_pick_file", forceAllPermissionsRequest = true)
    private void requestCameraPermissions() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "5bc702336fcfaf22ad2a80830ddc6a46") != null) {
            return;
        }
        String[] permissions = CJPayPermissionHelper.usesMediaPermissions(getContext()) ? new String[]{"android.permission.CAMERA"} : new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
        requestPermissionsWithBpea(permissions);
    }

    /**
     * Nothing is requested unless the device runs API 23 or later and the context is an Activity.
     * In that case no result arrives and the pending callback stays stored.
     */
    private void requestPermissionsWithBpea(String[] permissions) {
        if (PatchProxy.proxy(new Object[]{permissions}, this, patchRedirect, false, "996f0d756d41b459a7446024510c4f85") != null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (getContext() instanceof Activity)) {
            // When no service is registered, the Activity asks the system directly with
            // PERMISSION_REQUEST_CODE.
            ICJPayBPEAService iCJPayBPEAService = (ICJPayBPEAService) CJPayServiceManager.getInstance().getIService(ICJPayBPEAService.class);
            if (iCJPayBPEAService != null) {
                // Both paths of the service end in onRequestPermissionsResult with PERMISSION_REQUEST_CODE. The
                // system path gets there through the host Activity, and the service path through
                // the call below.
                iCJPayBPEAService.requestEzPermission((Activity) getContext(), permissions, "bpea-cjpay_android_jsbridge_camera_and_storage", new ICJPayBPEAService.PermissionCallback() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onRequestPermissions() {
                        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "ff5942c331813a8ca9331687f31b6c51") != null) {
                            return;
                        }
                        // A finishing Activity gets no permission request, so no result follows.
                        if (((Activity) H5WebChromeClient.this.getContext()).isFinishing()) {
                            return;
                        }
                        ((Activity) H5WebChromeClient.this.getContext()).requestPermissions(permissions, PERMISSION_REQUEST_CODE);
                    }

                    @Override
                    public void onEzPermissionResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        Object[] objArr = {new Byte(allGranted ? (byte) 1 : (byte) 0), grantedList, deniedList};
                        if (PatchProxy.proxy(objArr, this, patchRedirect, false, "c453950492b8a1ba866a6b5528e62720") != null) {
                            return;
                        }
                        if (((Activity) H5WebChromeClient.this.getContext()).isFinishing()) {
                            return;
                        }
                        // The grant results are rebuilt from PackageManager.checkPermission in the
                        // same order as permissions. Each entry is PERMISSION_GRANTED (0) or
                        // PERMISSION_DENIED (-1); allGranted and the two lists are not used.
                        int[] grantResults = new int[permissions.length];
                        for (int i = 0; i < permissions.length; i++) {
                            grantResults[i] = ((Activity) H5WebChromeClient.this.getContext()).getPackageManager().checkPermission(permissions[i], ((Activity) H5WebChromeClient.this.getContext()).getPackageName());
                        }
                        H5WebChromeClient.this.onRequestPermissionsResult(PERMISSION_REQUEST_CODE, permissions, grantResults);
                    }
                });
            } else {
                ((Activity) getContext()).requestPermissions(permissions, PERMISSION_REQUEST_CODE);
            }
        }
    }

    private void startChooserActivity(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, patchRedirect, false, "f6111df8cc4b2520f440a9aa8111799a") != null) {
            return;
        }
        if (this.activityRef != null && this.activityRef.get() != null) {
            // The request code must match the check in onFileChooserResult, and the host must forward
            // onActivityResult. When the Activity has been collected, the intent is dropped.
            this.activityRef.get().startActivityForResult(intent, FILE_CHOOSER_REQUEST_CODE);
        }
    }

    /**
     * Returns the held Activity, or null once it has been collected; callers such as
     * isUriFileExisting check for null.
     */
    private Context getContext() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "8ea47960dcb889591cdf2787018470d0");
        if (proxy != null) {
            return (Context) proxy.result;
        }
        if (this.activityRef != null && this.activityRef.get() != null) {
            return this.activityRef.get();
        }
        return null;
    }

    /**
     * Calling createImageCaptureIntent here also sets captureFileName and captureUri, so a photo
     * taken from this chooser can be found in onFileChooserResult.
     */
    private Intent createChooserIntent() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "8b6d5f4b98e509a885387b590400c17c");
        if (proxy != null) {
            return (Intent) proxy.result;
        }
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("*/*");
        Intent[] intentArr = {createImageCaptureIntent(), createVideoCaptureIntent(), createAudioCaptureIntent()};
        Intent createChooser = createChooser(intentArr);
        createChooser.putExtra("android.intent.extra.INTENT", intent);
        return createChooser;
    }

    /**
     * Builds an ACTION_CHOOSER intent with the given intents as initial choices. Callers add the
     * main EXTRA_INTENT themselves.
     */
    private Intent createChooser(Intent... intents) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{intents}, this, patchRedirect, false, "85490bf7c4ea60cc1edc8d79b5006846");
        if (proxy != null) {
            return (Intent) proxy.result;
        }
        Intent intent = new Intent("android.intent.action.CHOOSER");
        intent.putExtra("android.intent.extra.INITIAL_INTENTS", intents);
        return intent;
    }

    /**
     * An OPENABLE get-content intent limited to the given MIME type, used as the main target of
     * the typed choosers.
     */
    private Intent createGetContentIntent(String acceptType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{acceptType}, this, patchRedirect, false, "1897c97233d20aec6ba536f76ee6370f");
        if (proxy != null) {
            return (Intent) proxy.result;
        }
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType(acceptType);
        return intent;
    }

    /**
     * Each call creates a new media-store entry whose name comes from the current time in
     * milliseconds; a clock value of 12345 gives "12345.jpg". The returned uri is stored in
     * captureUri.
     */
    private Intent createImageCaptureIntent() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "20def7a5dc9cdca0bd4ffdffdc9d89d9");
        if (proxy != null) {
            return (Intent) proxy.result;
        }
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        this.captureFileName = System.currentTimeMillis() + ".jpg";
        Uri insertImage = MediaStoreHelper.insertImage(getContext(), this.captureFileName);
        this.captureUri = insertImage;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The "output" extra is set on every version; only API 24 and later add the uri grant
            // flags below.
            intent.putExtra("output", insertImage);
            // The flags grant read and write uri permission to the camera app for that content
            // uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent.putExtra("output", insertImage);
        }
        return intent;
    }

    private Intent createVideoCaptureIntent() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "3af5096d6dfead6056c75cd13a536cac");
        // This intent has no output extra, so a recording comes back only through the result
        // intent.
        return proxy != null ? (Intent) proxy.result : new Intent("android.media.action.VIDEO_CAPTURE");
    }

    private Intent createAudioCaptureIntent() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "06b8cf8ff9aa5a16f8524a8827e4fa64");
        // Like the video intent, this intent has no output target, so only the result intent can
        // carry the recording.
        return proxy != null ? (Intent) proxy.result : new Intent("android.provider.MediaStore.RECORD_SOUND");
    }

    private void startCaptureForType(String acceptType, String captureType) {
        Intent createChooser;
        if (PatchProxy.proxy(new Object[]{acceptType, captureType}, this, patchRedirect, false, "569d5045d8e62dc0abcfe73e0962aea5") != null) {
            return;
        }
        try {
            if (acceptType.equals(MIME_IMAGE)) {
                if (captureType.equals(CAPTURE_CAMERA)) {
                    createChooser = createImageCaptureIntent();
                } else {
                    Intent[] intentArr = {createImageCaptureIntent()};
                    createChooser = createChooser(intentArr);
                    createChooser.putExtra("android.intent.extra.INTENT", createGetContentIntent(MIME_IMAGE));
                }
                startChooserActivity(createChooser);
            } else if (acceptType.equals(MIME_VIDEO)) {
                if (captureType.equals(CAPTURE_CAMCORDER)) {
                    createChooser = createVideoCaptureIntent();
                } else {
                    Intent[] intentArr2 = {createVideoCaptureIntent()};
                    createChooser = createChooser(intentArr2);
                    createChooser.putExtra("android.intent.extra.INTENT", createGetContentIntent(MIME_VIDEO));
                }
                startChooserActivity(createChooser);
            } else if (acceptType.equals(MIME_AUDIO)) {
                if (captureType.equals(CAPTURE_MICROPHONE)) {
                    createChooser = createAudioCaptureIntent();
                } else {
                    Intent[] intentArr3 = {createAudioCaptureIntent()};
                    createChooser = createChooser(intentArr3);
                    createChooser.putExtra("android.intent.extra.INTENT", createGetContentIntent(MIME_AUDIO));
                }
                startChooserActivity(createChooser);
            }
        } catch (ActivityNotFoundException e) {
            // Fall back to the generic chooser when no app handles the specific capture intent
            try {
                // The flag is set before launching so that onFileChooserResult can recognise a
                // cancel coming from this fallback chooser.
                this.fallbackPending = true;
                createChooser = createChooserIntent();
                startChooserActivity(createChooser);
            } catch (ActivityNotFoundException e2) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Answers only multiFileCallback, with null, and does not clear it.
     */
    private void cancelFileCallback() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "52dcc2fd8d715bb8b50427495b1f6cb2") != null) {
            return;
        }
        ValueCallback<Uri[]> valueCallback = this.multiFileCallback;
        if (valueCallback != null) {
            valueCallback.onReceiveValue(null);
        }
    }

    /**
     * Called by the host's permission callback, or directly by the service callback in
     * requestPermissionsWithBpea.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] permissionResult) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), permissions, permissionResult}, this, patchRedirect, false, "eb4c59d1e25a285537ef86410bf31c97") != null) {
            return;
        }
        if (requestCode != PERMISSION_REQUEST_CODE) {
            return;
        }
        // An empty result array, as for an interrupted request, cancels like a denial.
        if (permissionResult.length > 0) {
            ArrayList deniedPermissions = new ArrayList();
            for (int i = 0; i < permissionResult.length; i++) {
                int grantResult = permissionResult[i];
                String permission = permissions[i];
                // Any value other than PERMISSION_GRANTED counts as denied.
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permission);
                }
            }
            if (deniedPermissions.isEmpty()) {
                // Once every permission is granted, a non-media type opens the generic chooser and
                // a media type resumes with the saved acceptType and captureType.
                if (!this.acceptType.equals(MIME_IMAGE) && !this.acceptType.equals(MIME_VIDEO) && !this.acceptType.equals(MIME_AUDIO)) {
                    startChooserActivity(createChooserIntent());
                    return;
                }
                startCaptureForType(this.acceptType, this.captureType);
                return;
            }
            // A single denied permission is enough to cancel the multi-file callback.
            cancelFileCallback();
            return;
        }
        cancelFileCallback();
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        if (PatchProxy.proxy(new Object[]{request}, this, patchRedirect, false, "a73f9b22f0b52c3a599439859f4f0547") != null) {
            return;
        }
        final Uri origin = request.getOrigin();
        // Only trusted origins get the in-app camera permission prompt
        if (!TextUtils.equals("https://api.megvii.com/", origin.toString()) && (origin.getHost() == null || !origin.getHost().endsWith(".trusted-host.example"))) {
            super.onPermissionRequest(request);
        } else if (this.activityRef != null && this.activityRef.get() != null) {
            // The dialog work is posted to the Activity's UI thread.
            this.activityRef.get().runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "2488996ebc10944a7f9f5556c29df710") != null) {
                        return;
                    }
                    H5WebChromeClient.this.handleVideoCapturePermission(request, origin);
                }
            });
        } else {
            // Without a live Activity no dialog can be shown, so the superclass handles the
            // request.
            super.onPermissionRequest(request);
        }
    }

    /**
     * Shows a dialog for each VIDEO_CAPTURE entry in the requested resources. When none is shown,
     * because the Activity is gone or no such resource was requested, the superclass handles the
     * request.
     */
    private void handleVideoCapturePermission(PermissionRequest request, Uri origin) {
        if (PatchProxy.proxy(new Object[]{request, origin}, this, patchRedirect, false, "75fef2a36c4873e90f55d44ab1392e69") != null) {
            return;
        }
        boolean dialogShown = false;
        if (this.activityRef != null && this.activityRef.get() != null) {
            Activity activity = this.activityRef.get();
            for (String resource : request.getResources()) {
                if ("android.webkit.resource.VIDEO_CAPTURE".equals(resource)) {
                    // The prompt text is built from a string resource with the page origin
                    // inserted.
                    String string = activity.getString(R.string.cj_pay_ask_permission_video_capture, new Object[]{origin.toString()});
                    CommonDialogBuilder buildPermissionDialog = buildPermissionDialog(activity, string, request);
                    if (buildPermissionDialog != null) {
                        dialogShown = true;
                        showPermissionDialog(activity, buildPermissionDialog);
                    }
                }
            }
        }
        if (!dialogShown) {
            super.onPermissionRequest(request);
        }
    }

    /**
     * Cancel dismisses the dialog and denies the whole request. Confirm dismisses it and grants
     * only VIDEO_CAPTURE, even when the page also asked for other resources.
     */
    private CommonDialogBuilder buildPermissionDialog(Activity activity, String message, final PermissionRequest request) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, message, request}, this, patchRedirect, false, "7a4643bbac8e68ea15a7583c9b416581");
        return proxy != null ? (CommonDialogBuilder) proxy.result : DialogFactory.newCommonBuilder(activity).setContent(message).setCancelText(activity.getString(R.string.cj_pay_deny)).setConfirmText(activity.getString(R.string.cj_pay_allow)).setCancelClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, "9fcc118603561f1de5ca145027a3a426") != null) {
                    return;
                }
                H5WebChromeClient.this.dismissPermissionDialog();
                request.deny();
            }
        }).setConfirmClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, "3148e434544a2e28865115de6a0c0475") != null) {
                    return;
                }
                H5WebChromeClient.this.dismissPermissionDialog();
                request.grant(new String[]{"android.webkit.resource.VIDEO_CAPTURE"});
            }
        });
    }

    /**
     * Nothing is shown for a finishing Activity. Otherwise a dialog that is still showing is
     * dismissed before the new one replaces it in permissionDialog.
     */
    private void showPermissionDialog(Activity activity, CommonDialogBuilder builder) {
        if (PatchProxy.proxy(new Object[]{activity, builder}, this, patchRedirect, false, "23b483e1049319fbfd0b261816e95945") != null) {
            return;
        }
        if (activity != null && !activity.isFinishing()) {
            CJPayDialog cJPayDialog = this.permissionDialog;
            if (cJPayDialog != null && cJPayDialog.isShowing()) {
                this.permissionDialog.dismiss();
            }
            this.permissionDialog = DialogFactory.createDialog(builder);
            CJPayDialog cJPayDialog2 = this.permissionDialog;
            if (cJPayDialog2 != null) {
                cJPayDialog2.show();
            }
        }
    }

    /**
     * The field keeps the dismissed dialog, and the next showPermissionDialog replaces it.
     */
    private void dismissPermissionDialog() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "7d32e2ff7efdcae483b400a8ffe15875") != null) {
            return;
        }
        CJPayDialog cJPayDialog = this.permissionDialog;
        if (cJPayDialog != null && cJPayDialog.isShowing()) {
            this.permissionDialog.dismiss();
        }
    }
}
