/*
 * Loads, displays and saves web images for an Android activity through Glide. loadImage and
 * showTouchTileImage hand results to callbacks or a TouchTileImageView, and both first check that
 * the activity is still usable. The save path goes from saveImage (permission check) to
 * downloadAndSaveImage, which downloads the file on a background thread. It then names the file
 * from the current time plus getImageExtension and stores it either through MediaFileSaver
 * (Android Q and later) or saveToPicturesDir. The outcome returns on the main thread through
 * SaveResultCallback and an optional toast.
 */
package gsdk.impl.webview.DEFAULT;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bytedance.common.utility.io.a_2;
import com.bytedance.ttgame.framework.module.util.PermissionMediator;
import com.bytedance.ttgame.module.webview.R;
import com.bytedance.ttgame.module.webview.WebViewService;
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil;
import com.alvabex.touchtileimageview.TouchTileImageView;
import com.alvabex.touchtileimageview.h;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class ImageSaver
{
       
    /**
     * 加载图片drawable
     */
    public static void loadImage(final Activity activity, Uri uri, int width, int height, final DrawableCallback callback, Runnable onFailed)
    {
        // If the activity is gone, neither callback nor onFailed is ever called, so callers get no
        // signal at all.
        if (!isActivityAlive(activity))
        {
            return;
        }

        //使用 glide 加载图片
        Glide.with(activity)
            .load(uri)
            .apply(RequestOptions.overrideOf(width, height))
            .into(new SimpleTarget<Drawable>()
            {
                @Override
                public void onResourceReady(Drawable resource,
                    Transition<? super Drawable> transition)
                {
                    callback.onDrawableReady(resource);
                }

                @Override public void onLoadFailed(Drawable errorDrawable)
                {
                    // The base failure handling runs before onFailed, so the caller's failure
                    // action comes last.
                    super.onLoadFailed(errorDrawable);
                    onFailed.run();
                }
            });
    }

    /**
     * 加载图片file,并显示
     */
    public static void showTouchTileImage(final Activity activity, Uri uri, final TouchTileImageView touchTileImageView)
    {
        if (!isActivityAlive(activity))
        {
            return;
        }

        // downloadOnly yields the cached source file rather than a decoded drawable, so the view
        // can read the full-size image itself.
        Glide.with(activity).downloadOnly().load(uri).into(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(final File file, Transition<? super File> transition) {
                // The download finishes asynchronously, so the activity can have finished between
                // the request and this point; it is checked again before touching the view.
                if (!isActivityAlive(activity)) {
                    return;
                }

                touchTileImageView.setImageFile(new h() {
                    @Override
                    public InputStream a() {
                        try {
                            return new FileInputStream(file);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    public void b() {
                    }
                });

            }
        });
    }

    /**
     * Treats null, finishing and destroyed activities as unusable. The SDK check guards
     * isDestroyed, which exists only from API 17.
     */
    private static boolean isActivityAlive(Activity activity)
    {
        if (activity == null)
        {
            return false;
        }
        if (activity.isFinishing())
        {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())
        {
            return false;
        }
        return true;
    }

    /**
     * Chooses an extension in two stages. The first maps the value a_2.c returns for the file to
     * ".jpg", ".png" or ".gif". For UNKNOWN it falls back to the URL path's suffix. Any exception,
     * or both arguments null, gives ".jpg".
     */
    public static String getImageExtension(String filePath, String url) {
        if (url != null || filePath != null) {
            try {
                String ret = ".jpg";
                a_2.a_3 tp = a_2.c(filePath);
                if (a_2.a_3.JPG == tp) {
                    ret = ".jpg";
                } else if (a_2.a_3.PNG == tp) {
                    ret = ".png";
                } else if (a_2.a_3.GIF == tp) {
                    ret = ".gif";
                }

                // Example: for UNKNOWN with URL path "/img/photo.JPEG", the last dot is followed
                // by "JPEG". That passes the case-insensitive check, so ".JPEG" is returned with
                // its original case.
                if (a_2.a_3.UNKNOWN.equals(tp)) {
                    String path = Uri.parse(url).getPath();
                    if (path != null) {
                        int fileNameIndex = path.lastIndexOf('.');

                        // The index must be past 0 and not the last character. "/img/photo."
                        // therefore keeps the ".jpg" default.
                        if (fileNameIndex > 0 && fileNameIndex + 1 < path.length()) {
                            String ext = path.substring(fileNameIndex);
                            if (ext.equalsIgnoreCase(".jpg") || ext.equalsIgnoreCase(".jpeg")
                                    || ext.equalsIgnoreCase(".png")
                                    || ext.equalsIgnoreCase(".gif")
                                    || ext.equalsIgnoreCase(".bmp")) {
                                ret = ext;
                            }
                        }
                    }
                }

                return ret;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return ".jpg";
    }

    /**
     * Asks for both storage permissions before saving. The download starts only when every
     * permission is granted and url is non-null. Otherwise a short toast shows the permission
     * message and the callback is not called.
     */
    public static void saveImage(final Activity activity, final String url, final boolean requireToast, final SaveResultCallback callback)
    {
        // 判断权限是否足够
        PermissionMediator.checkPermission(activity,
            new String[] { "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE" },
            new PermissionMediator.DefaultPermissionRequest()
            {
                @Override public void onPermissionRequest(boolean allGranted, String permission)
                {
                    super.onPermissionRequest(allGranted, permission);
                    if (allGranted && url != null)
                    {
                        downloadAndSaveImage(activity, url, requireToast, callback);
                    }
                    else
                    {
                        Toast.makeText(activity,
                            activity.getResources().getString(R.string.gsdk_webview_upload_permission_file),
                            Toast.LENGTH_SHORT).show();
                    }
                }

                // This overload repeats the single-permission logic, so the same result follows
                // whichever form PermissionMediator calls.
                @Override public void onPermissionRequest(boolean allGranted, String[] permission,
                    int[] grantResults)
                {
                    super.onPermissionRequest(allGranted, permission, grantResults);
                    if (allGranted && url != null)
                    {
                        downloadAndSaveImage(activity, url, requireToast, callback);
                    }
                    else
                    {
                        Toast.makeText(activity,
                            activity.getResources().getString(R.string.gsdk_webview_upload_permission_file),
                            Toast.LENGTH_SHORT).show();
                    }
                }
            });
    }

    private static void downloadAndSaveImage(final Context context, final String url, final boolean requireToast,
        final SaveResultCallback callback)
    {
        // The raw AsyncTask receives execute(new Void[0]) as its parameter array itself, which is
        // why the cast to Void[] in doInBackground succeeds.
        new AsyncTask() {
            @Override
            protected File doInBackground(Object[] objects) {
                return this.saveInBackground((Void[]) objects);
            }

            @Override
            protected void onPostExecute(Object o) {
                this.onSaveFinished((File) o);
            }

            @Override
            protected void onProgressUpdate(Object[] progress) {
                this.onProgress((Integer[]) progress);
            }

            protected File saveInBackground(Void... params) {
                File path = null;
                File img = null;

                try {
                    // Integer.MIN_VALUE is Glide's original-size value, so the file is fetched
                    // unscaled. get() blocks, which is only acceptable because this runs off the
                    // main thread.
                    img = (File) Glide.with(context).load(url).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                    // The name is the millisecond time followed by the extension, e.g. 1234 and
                    // ".png" give "1234.png".
                    String file_name = System.currentTimeMillis() + getImageExtension(img.getPath(), url);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // From Android Q the file goes through MediaFileSaver. A null result
                        // leaves path null, which reports failure.
                        String uri = MediaFileSaver.saveMediaFileToPublic(context, img, MimeType.MIME_TYPE_IMAGE, file_name, true);
                        if (uri != null) {
                            path = new File(uri);
                        }
                    } else {
                        path = saveToPicturesDir(img, file_name, context, url);
                    }
                } catch (Exception e) {
                    // Any download or save error is logged and turns into a null result instead of
                    // propagating.
                    WebViewService.logUtil.e("doSaveImage", "error:" + e.getLocalizedMessage(), e);
                }
                return path;
            }

            // Runs on the main thread, so the callback and toast are safe to touch the UI. The
            // message starts as the failure text and switches to success only for a non-null path.
            protected void onSaveFinished(File path) {
                try {
                    String resStr = context.getResources().getString(R.string.gsdk_webview_save_image_fail);
                    if (path != null) {
                        if (null != callback) {
                            callback.onResult(true, path);
                        }
                        resStr = context.getResources().getString(R.string.gsdk_webview_save_image_success);
                    } else {
                        if (null != callback) {
                            // On failure the callback always receives null as the file.
                            callback.onResult(false, path);
                        }
                    }
                    // The toast is optional, but the callback fires either way.
                    if (requireToast) {
                        Toast.makeText(context, resStr, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            protected void onProgress(Integer... progress) {
                super.onProgressUpdate(progress);
            }
        }.execute(new Void[0]);
    }


    private static File saveToPicturesDir(File img, String filename, Context context, String targetUrl) {
        // Files go into a subfolder of the public Pictures directory named after the app. The
        // folder is created when absent.
        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile();
        File directory = new File(path, AppInfoUtil.getAppName(context.getApplicationContext()));
        if (!directory.exists()) {
            directory.mkdirs();
        }
        path = new File(directory, filename);

        WebViewService.logUtil.d("saveFileNormal", path.getAbsolutePath());

        // a_2.a receives the downloaded file's path, the target directory and the generated name.
        a_2.a(img.getPath(), directory.getPath(), filename);

        // Broadcasting MEDIA_SCANNER_SCAN_FILE asks the media scanner to index the new file so it
        // appears in galleries.
        context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(path.getPath()))));
        return path;
    }



    public interface DrawableCallback
    {
        void onDrawableReady(Drawable drawable);
    }

    /**
     * success is true with the saved file, or false with null, as produced by onSaveFinished.
     */
    public interface SaveResultCallback
    {
        void onResult(boolean success, File file);
    }

}
