/*
 * Starts the system camera or an image picker for a React Native caller and returns the image's
 * path, width, height and MIME type through one Callback. openCamera or openGallery must run first
 * on the same instance, because openCamera stores the photoFile and photoUri that onActivityResult
 * reads later. The host activity must forward its results to onActivityResult. formatMap decodes
 * only the image bounds to build the reply. Each reply path invokes the callback and then clears
 * it, so later results for the same instance send nothing.
 */
package com.bytedance.react.framework.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;
import androidx.core.os.EnvironmentCompat;

import com.bytedance.react.framework.RNUtil;
import com.bytedance.react.framework.core.BRNManager;
import com.facebook.react.bridge.Callback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class MultiMediaModule  {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Single-use reply target; it is set to null right after each invoke so the JavaScript side is
     * answered at most once.
     */
    private Callback mCallback;
    /**
     * Request code that onActivityResult treats as a gallery pick.
     */
    public static final int OPEN_GALLERY_PIC_CODE = 10092;

    /**
     * Request code that onActivityResult treats as a camera capture.
     */
    public static final int CAMERA_REQUEST_CODE = 10091;
    /**
     * Set by openCamera before API 29 and read in onActivityResult to report the captured file's
     * path.
     */
    private File photoFile = null;
    /**
     * Where the camera writes the photo; set by openCamera and read, or deleted on cancel, in
     * onActivityResult.
     */
    private Uri photoUri = null;

    public MultiMediaModule(Callback callback) {
        this.mCallback = callback;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "a47e9018edee3d65a368a36e43636164");
        if (proxy != null) {
            return;
        }
        // 0 is Activity.RESULT_CANCELED. On API 29+ the camera target is a MediaStore row inserted
        // before capture, so a cancelled capture deletes it rather than leave an empty image
        // entry.
        if (resultCode == 0) {
            if (requestCode == 10091 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && this.photoUri != null) {
                activity.getContentResolver().delete(this.photoUri, null, null);
                this.photoUri = null;
            }
            Callback callback = this.mCallback;
            if(null != callback){
                callback.invoke(RNUtil.getErrorRsp());
                mCallback = null;
            }

        } else if (mCallback != null) {
            // On API 29+ openCamera does not set photoFile, so absolutePath is null and formatMap
            // reads the image through photoUri instead.
            if (requestCode == 10091) {
                String absolutePath = this.photoFile != null ? this.photoFile.getAbsolutePath() : null;
                HashMap formatMap = formatMap(activity, this.photoUri, absolutePath);
                if (formatMap != null && mCallback != null) {
                    mCallback.invoke(RNUtil.getSuccessRsp(formatMap));
                    mCallback = null;
                }
            } else if (requestCode == 10092) {
                // Gallery results carry the chosen content URI as the intent data; when it is
                // missing, the caller gets an error reply.
                Uri data2 = data.getData();
                if (data2 != null) {
                    HashMap formatMap2 = formatMap(activity, data2, null);
                    if (formatMap2 != null && mCallback != null) {
                        mCallback.invoke(RNUtil.getSuccessRsp(formatMap2));
                        mCallback = null;
                    } else {
                        return;
                    }
                } else {
                    mCallback.invoke(RNUtil.getErrorRsp());
                    mCallback = null;
                }
            }
        }
    }

    /**
     * Returns a map with path, height, width and mimetype. Returns null after sending the callback
     * an error when the image cannot be opened, and an empty map when a file path comes without a
     * URI.
     */
    private HashMap formatMap(Activity activity, Uri uri, String absolutePath) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, uri, absolutePath}, this, changeQuickRedirect, false, "12b158d73189922084276ec777699219");
        if (proxy != null) {
            return (HashMap) proxy.result;
        }
        String str = "path";
        HashMap hashMap = new HashMap();
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inJustDecodeBounds makes BitmapFactory read only the header, filling outWidth,
            // outHeight and outMimeType without allocating pixels.
            options.inJustDecodeBounds = true;
            options.inDither = true;
            // With no file path, the image is read through the content resolver from the URI, and
            // the path key then holds the URI string.
            if (TextUtils.isEmpty(absolutePath)) {
                InputStream openInputStream = activity.getContentResolver().openInputStream(uri);
                BitmapFactory.decodeStream(openInputStream, null, options);
                openInputStream.close();
            } else if (uri == null) {
                return hashMap;
            } else {
                BitmapFactory.decodeFile(absolutePath, options);
            }
            int i = options.outHeight;
            int i2 = options.outWidth;
            String str2 = options.outMimeType;
            if (TextUtils.isEmpty(absolutePath)) {
                hashMap.put(str, uri.toString());
            } else if (uri != null) {
                hashMap.put(str, absolutePath);
            }
            hashMap.put("height", Integer.valueOf(i));
            hashMap.put("width", Integer.valueOf(i2));
            hashMap.put("mimetype", str2);
            return hashMap;
        } catch (FileNotFoundException unused) {
            // The error is reported straight to the callback here, and the null return tells
            // onActivityResult not to answer again.
            mCallback.invoke(RNUtil.getErrorRsp());
            mCallback = null;
            return null;
        } catch (IOException unused2) {
            mCallback.invoke(RNUtil.getErrorRsp());
            mCallback = null;
            return null;
        }
    }

    /**
     * Returns false only when no activity handles IMAGE_CAPTURE. Otherwise it prepares the output
     * URI and, when one exists, starts the camera with request_code.
     */
    public boolean openCamera(Activity currentActivity,int request_code,boolean temp) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{currentActivity, new Integer(request_code), new Byte(temp ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b516f2bf9849d323b88db81a641f1138");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        if (intent.resolveActivity(currentActivity.getPackageManager()) == null) {
            return false;
        }
        // API 29+ writes through a new MediaStore entry; older versions write to a file under the
        // app's external pictures folder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            photoUri = createImageUri(currentActivity);
        } else {
            // temp true selects the fixed name TEMP_Picture.jpg, which each capture replaces;
            // false gives a timestamped name.
            photoFile = createFile(currentActivity, !temp);
            if (photoFile != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    String appId = BRNManager.newInstance().getAppID();
                    String definedPackageName = BRNManager.newInstance().getDefinedPackageName();
                    if(TextUtils.isEmpty(definedPackageName)) {
                        photoUri = FileProvider.getUriForFile(currentActivity,
                                "com.bytedance.rn.brnprovider" + "_" + appId, photoFile);
                    }else {
                        photoUri = FileProvider.getUriForFile(currentActivity,
                                definedPackageName + ".rn.brnprovider", photoFile);
                    }

                } else {
                    photoUri = Uri.fromFile(photoFile);
                }
            }
        }
        System.out.println("photoUri = " + photoUri);
        if (photoUri != null) {
            // Below API 21, the intent's grant flags do not reach the EXTRA_OUTPUT URI, so read
            // and write access (3) is granted to every matching camera package.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                Iterator it = currentActivity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).iterator();
                while (it.hasNext()) {
                    currentActivity.grantUriPermission(((ResolveInfo) it.next()).activityInfo.packageName, photoUri, 3);
                }
            }
            // "output" is the EXTRA_OUTPUT key; it tells the camera to store the full image at
            // photoUri instead of returning a thumbnail.
            intent.putExtra("output", photoUri);
            // Lets the camera write into photoUri.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            currentActivity.startActivityForResult(intent, request_code);
        }
        return true;
    }

    /**
     * Inserts an empty JPEG row into external images, named by the current time in milliseconds;
     * relative_path files it under Pictures/preventpro. ContentResolver.insert returns null if the
     * insert fails.
     */
    private Uri createImageUri(Activity currentActivity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{currentActivity}, this, changeQuickRedirect, false, "48f7dc53ab5187602b4e21a73e87bf1d");
        if (proxy != null) {
            return (Uri) proxy.result;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("_display_name", "" + System.currentTimeMillis());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.put("relative_path", "Pictures/preventpro");
        }
        contentValues.put("mime_type", "image/JPEG");
        return currentActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
    }

    /**
     * Builds a timestamped .jpg path under Pictures/temp inside the app's external pictures folder
     * and creates the folders. Returns null unless that storage reports mounted, and does not
     * create the file itself.
     */
    private File createImageFile(Activity currentActivity) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{currentActivity}, this, changeQuickRedirect, false, "c346494f53a937e3eaaa9e75bcff1760");
        if (proxy != null) {
            return (File) proxy.result;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()));
        sb.append(".jpg");
        String sb2 = sb.toString();
        StringBuilder sb3 = new StringBuilder();
        sb3.append(currentActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath());
        sb3.append(File.separator);
        sb3.append("Pictures");
        sb3.append(File.separator);
        sb3.append("temp");
        File file = new File(sb3.toString());
        if (!file.exists()) {
            file.mkdirs();
        }
        File file2 = new File(file, sb2);
        if ("mounted".equals(EnvironmentCompat.getStorageState(file2))) {
            return file2;
        }
        return null;
    }

    /**
     * The timestamp has one-second resolution, so two captures within the same second share a
     * name. An existing file with the chosen name is deleted so the camera writes a fresh image;
     * the path is returned without creating the file.
     */
    private File createFile(Activity currentActivity, boolean f) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{currentActivity, new Byte(f ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6e2d8e8feb3ecf94f40374e5039c2044");
        if (proxy != null) {
            return (File) proxy.result;
        }
        File externalFilesDir = currentActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (!externalFilesDir.exists()) {
            externalFilesDir.mkdir();
        }
        File file = new File(externalFilesDir, "temp");
        if (!file.exists()) {
            file.mkdir();
        }
        File file2 = null;
        if (!f) {
            file2 = new File(file,"TEMP_Picture.jpg");
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()));
            sb.append(".jpg");
            String sb2 = sb.toString();
            file2 = new File(file, sb2);
        }
        if (file2.exists()) {
            file2.delete();
        }
        return file2;
    }

    /**
     * Asks, through a chooser, for one image that can be opened as a stream (the OPENABLE
     * category). The result comes back to onActivityResult with request_code, which handles 10092
     * as a gallery pick.
     */
    public void openGallery(Activity currentActivity,int request_code) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{currentActivity, new Integer(request_code)}, this, changeQuickRedirect, false, "dd6b2a10157a544b97297252062240d7");
        if (proxy != null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        // setFlags replaces any flags set earlier.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", false);
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("image/*");
        currentActivity.startActivityForResult(Intent.createChooser(intent, "Pick an image"), request_code);
        return;
    }

}
