/*
 * Offers photo-album saving to the rest of the app through one shared instance that registers
 * itself for application and activity callbacks. The Application captured in onApplicationCreate
 * is the Context for every MediaStore write and broadcast, so that callback must have run before
 * any save. Saves go three ways: asyncCopyFile hands a path to MediaFileSaver on an AsyncTask
 * thread; saveImage and saveImageV2 stream a file or byte array into the Images collection through
 * saveImageImpl; scanFile copies to a given path and broadcasts a scan. Storage permission is
 * requested with request code 1 and the answer is routed back to the listener stored by
 * requestPermission.
 */
package com.lannorio.photoalbum;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.webkit.MimeTypeMap;

import androidx.core.app.ActivityCompat;

import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityListener;
import com.lannorio.android.ActivityManager;
import com.lannorio.android.ApplicationListener;
import com.lannorio.android.OasisApplication;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PhotoAlbumMgr implements ApplicationListener, ActivityListener {

    /**
     * Bundles the two arguments of asyncCopyFile so they fit AsyncTask's single parameter type.
     */
    private class CopyRequest {
        public String filePath;
        public String directoryName;
    }

    /**
     * Runs insertFileToMediaStore off the calling thread; only request[0] is read, and the
     * listener is called from that background thread by MediaFileSaver.save.
     */
    private class CopyTask extends AsyncTask<CopyRequest, Void, Void> {

        /**
         * Set through setListener before execute; null if never set.
         */
        SaveListener listener;
        @Override
        protected Void doInBackground(CopyRequest... request) {
            Logger.w("PhotoAlbumMgr", "copy file form:" + request[0].filePath + " to media folder.");
            insertFileToMediaStore(request[0].filePath, request[0].directoryName, listener);
            return null;
        }

        public void setListener(SaveListener l) {
            listener = l;
        }

        @Override
        protected void onPreExecute() {
            Logger.i("PhotoAlbumMgr", "AsyncCopy task start.");
        }
    }

    /**
     * Both permissions are requested together by requestPermission, while the checks test
     * WRITE_EXTERNAL_STORAGE alone.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Created on the first call of createInstance or getInstance; createInstance does not use its
     * context argument.
     */
    private static PhotoAlbumMgr instance;
    /**
     * Assigned only in onApplicationCreate and null before it.
     */
    private Application application;
    /**
     * Holds the listener from the latest requestPermission call; an earlier one is replaced and
     * not called.
     */
    private RequestPerListener requestListener = null;

    public PhotoAlbumMgr() {
        // Registering here is what delivers onApplicationCreate and onRequestPermissionsResult;
        // finalize removes both registrations.
        OasisApplication.registerListener(this);
        ActivityManager.registerListener(this);
    }

    /**
     * getFileExtensionFromUrl takes the text after the last dot, e.g. "/x/a.png" gives "png" and
     * then "image/png"; an unknown extension yields null, which saveImageImpl stores as MIME_TYPE
     * unchanged.
     */
    private String getMimeType(String filePath) {
        String mimeType = null;
        String ex = MimeTypeMap.getFileExtensionFromUrl(filePath);
        if(null != ex) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ex);
            Logger.i("PhotoAlbumMgr", "image mimeType is " + mimeType);
        } else {
            Logger.w("PhotoAlbumMgr", "image mimeType is unknown, save to album will failed.");
        }
        return mimeType;
    }

    /**
     * Used in finally blocks where a stream may be null or already closed; an IOException on close
     * is dropped.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    static public void createInstance(Context context) {
        if(null == instance) {
            instance = new PhotoAlbumMgr();
        }
    }

    static public PhotoAlbumMgr getInstance() {
        if(null == instance) {
            instance = new PhotoAlbumMgr();
        }
        return instance;
    }

    /**
     * Returns at once; the outcome arrives later through listener on the task's background thread.
     */
    public void asyncCopyFile(String filePath, String directoryName, SaveListener listener) {
        Logger.d("PhotoAlbumMgr", "directory name:" + directoryName +" filePath:" + filePath);
        CopyRequest request = new CopyRequest();
        request.filePath = filePath;
        request.directoryName = directoryName;

        CopyTask task = new CopyTask();
        task.setListener(listener);
        task.execute(request);
    }

    @Override
    public void attachBaseContext(Context baseContext) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    /**
     * Removes the registrations made in the constructor.
     */
    @Override
    public void finalize() {
        ActivityManager.unregisterListener(this);
        OasisApplication.unregisterListener(this);
    }

    public String getAbsolutePath() {
        // Root of primary external storage, not the DCIM folder that getDcimPath returns.
        File path = Environment.getExternalStorageDirectory();
        return path.getAbsolutePath();
    }

    public String getDcimPath() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        return dir.getAbsolutePath();
    }

    public void insertFileToMediaStore(String filePath, String directoryName, SaveListener listener) {
        // Passes the captured Application as Context, so onApplicationCreate must have run first.
        MediaFileSaver.save(application, filePath, directoryName, listener);
    }

    public boolean needRequestStoragePermission() {
        // Checks only WRITE_EXTERNAL_STORAGE against the activity that ActivityManager currently
        // holds.
        Activity activity = ActivityManager.getActivity();
        int permission = ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if(permission != PackageManager.PERMISSION_GRANTED) return true;
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onApplicationCreate(Application application) {
        this.application = application;
    }

    @Override
    public void onTerminate(Application application) {

    }

    @Override
    public void onLowMemory(Application application) {

    }

    @Override
    public void onTrimMemory(Application application, int level) {

    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent e) {
        return false;
    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Logger.d("PhotoAlbumMgr", "onRequestPermissionsResult requestCode:" + String.valueOf(requestCode));
        // Code 1 matches the request made in requestPermission; other codes are ignored.
        if(requestCode == 1) {
            // An empty array, as when the dialog is dismissed, counts as denied; grantResults[0]
            // is the answer for the first entry of PERMISSIONS, READ_EXTERNAL_STORAGE.
            if(grantResults.length < 1 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                if(requestListener != null)
                    requestListener.onRequestResult(false);
            } else {
                if(requestListener != null) {
                    Logger.d("PhotoAlbumMgr", "onRequestResult true");
                    requestListener.onRequestResult(true);
                }
            }
        }
    }

    public void requestPermission(RequestPerListener listener) {
        Logger.d("PhotoAlbumMgr", "requestPermission");
        requestListener = listener;
        Activity activity = ActivityManager.getActivity();
        int permission = ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // When the permission is already granted no request is made and the listener is not
        // called.
        if(permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS, 1);
        }
    }

    /**
     * The opened stream passes to saveImageImpl, which closes it; a missing or unreadable file
     * throws here and reports false.
     */
    public void saveImage(String filePath, String albumName, SaveListener saveListener)
    {
        try {
            File file = new File(filePath);
            String fileName = file.getName();
            InputStream inStream = new FileInputStream(file);

            saveImageImpl(fileName,
                    getMimeType(filePath),
                    inStream, file.length(), albumName, saveListener);
        } catch (Exception e) {
            saveListener.onSaveResult(false);
        }
    }

    /**
     * fileName supplies only the display name and, through its extension, the MIME type; the bytes
     * come from data.
     */
    public void saveImage(String fileName, byte[] data, String albumName, SaveListener saveListener)
    {
        try {
            ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
            saveImageImpl(fileName, getMimeType(fileName), inputStream, data.length, albumName, saveListener);
        } catch (Exception e) {
            saveListener.onSaveResult(false);
        }
    }

    
    public void saveImageImpl(String fileName, String mimeType, InputStream inStream, long fileSize, String albumName, SaveListener saveListener) {
        // This call is outside the try, so a null application throws to the caller, where
        // saveImage and saveImageV2 catch it and report false.
        ContentResolver resolver = application.getContentResolver();
        ContentValues values = null;
        Uri insertUri = null;
        OutputStream out = null;
        Cursor cursor = null;
        try {
            values = new ContentValues();
            // The display name is fileName up to its last dot, e.g. "photo.png" gives "photo"; a
            // name with no dot makes lastIndexOf return -1, substring throws and the catch reports
            // false.
            String name = fileName.substring(0, fileName.lastIndexOf("."));
            Logger.i("PhotoAlbumMgr","name: " + name);
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // From Q the row's folder is albumName relative to the storage root; below Q DATA
                // holds the full target path with the file name, e.g. root + "/Pictures/photo.png"
                // for album "Pictures".
                values.put(MediaStore.Images.Media.RELATIVE_PATH, albumName);
            } else {
                //noinspection deprecation
                values.put(MediaStore.Images.Media.DATA, Environment.getExternalStorageDirectory() + File.separator
                        + albumName + File.separator + fileName);
            }

            // NOTE: image name should be unique. Query if image name has already been inserted.
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.MediaColumns.DISPLAY_NAME},
                    MediaStore.MediaColumns.DISPLAY_NAME + " = ?",
                    new String[]{name},
                    null);

            // Any existing image whose DISPLAY_NAME equals the stripped name, in any album and
            // with any extension, blocks the save; the finally block still closes the cursor and
            // inStream on this return.
            if(null != cursor && cursor.moveToNext()) {
                String result = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));
                if(result.equals(name)) {
                    Logger.i("PhotoAlbumMgr", "image with name:" + name + " has already inserted.");
                    saveListener.onSaveResult(false);
                    return;
                }
            }

            // A null result makes openOutputStream fail below; the catch then has no row to
            // delete.
            insertUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Logger.i("PhotoAlbumMgr","uri: " + insertUri);

            out = resolver.openOutputStream(insertUri);
            byte[] buffer = new byte[1024];
            int temp = 0;
            // Copies 1024-byte chunks until read returns -1, flushing each chunk.
            while ((temp = inStream.read(buffer)) != -1) {
                out.write(buffer, 0, temp);
                out.flush();
            }
            inStream.close();
            out.close();
            // Below Q the row gets its size afterwards and a scan broadcast is sent with the
            // content URI.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                values.put(MediaStore.Images.Media.SIZE, fileSize);
                resolver.update(insertUri, values, null, null);

                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, insertUri);
                application.sendBroadcast(intent);

            } else {
                // Clear IS_PENDING once the data has been written.
                values.put (MediaStore.Images.Media.IS_PENDING, 0);
                resolver.update(insertUri, values, null, null);
            }

            saveListener.onSaveResult(true);

        }
        catch (Exception e) {
            e.printStackTrace();
            // Deleting the inserted row keeps a half-written image out of the collection.
            if (insertUri != null) {
                resolver.delete(insertUri, null, null);
            }
            saveListener.onSaveResult(false);
        } finally {
            if(null != cursor)
                cursor.close();
            // On success both streams were closed above; a second close of a closed stream has no
            // effect under the Closeable contract.
            closeQuietly(out);
            closeQuietly(inStream);
        }

    }

    /**
     * Same as saveImage, but the failure message is the exception's localized message, which may
     * be null.
     */
    public void saveImageV2(String filePath, String albumName, SaveListenerV2 saveListener)
    {
        try {
            File file = new File(filePath);
            String fileName = file.getName();
            InputStream inStream = new FileInputStream(file);

            saveImageImpl(fileName,
                    getMimeType(filePath),
                    inStream, file.length(), albumName, saveListener);
        } catch (Exception e) {
            saveListener.onSaveResult(false, e.getLocalizedMessage());
        }
    }

    public void saveImageV2(String fileName, byte[] data, String albumName, SaveListenerV2 saveListener)
    {
        try {
            ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
            saveImageImpl(fileName, getMimeType(fileName), inputStream, data.length, albumName, saveListener);
        } catch (Exception e) {
            saveListener.onSaveResult(false, e.getLocalizedMessage());
        }
    }

    /**
     * Same steps as the SaveListener variant; only the reports differ: "ok." on success, a
     * duplicate-name message, or the exception's localized message.
     */
    public void saveImageImpl(String fileName, String mimeType, InputStream inStream, long fileSize, String albumName, SaveListenerV2 saveListener) {
        ContentResolver resolver = application.getContentResolver();
        ContentValues values = null;
        Uri insertUri = null;
        OutputStream out = null;
        Cursor cursor = null;
        try {
            values = new ContentValues();
            String name = fileName.substring(0, fileName.lastIndexOf("."));
            Logger.i("PhotoAlbumMgr","name: " + name);
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.Images.Media.RELATIVE_PATH, albumName);
            } else {
                //noinspection deprecation
                values.put(MediaStore.Images.Media.DATA, Environment.getExternalStorageDirectory() + File.separator
                        + albumName + File.separator + fileName);
            }

            // NOTE: image name should be unique. Query if image name has already been inserted.
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.MediaColumns.DISPLAY_NAME},
                    MediaStore.MediaColumns.DISPLAY_NAME + " = ?",
                    new String[]{name},
                    null);

            if(null != cursor && cursor.moveToNext()) {
                String result = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));
                if(result.equals(name)) {
                    Logger.i("PhotoAlbumMgr", "image with name:" + name + " has already inserted.");
                    saveListener.onSaveResult(false, "image with name:" + name + " has already inserted, try use new name.");
                    return;
                }
            }

            insertUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Logger.i("PhotoAlbumMgr","uri: " + insertUri);

            out = resolver.openOutputStream(insertUri);
            byte[] buffer = new byte[1024];
            int temp = 0;
            while ((temp = inStream.read(buffer)) != -1) {
                out.write(buffer, 0, temp);
                out.flush();
            }
            inStream.close();
            out.close();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                values.put(MediaStore.Images.Media.SIZE, fileSize);
                resolver.update(insertUri, values, null, null);

                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, insertUri);
                application.sendBroadcast(intent);

            } else {
                // Clear IS_PENDING once the data has been written.
                values.put (MediaStore.Images.Media.IS_PENDING, 0);
                resolver.update(insertUri, values, null, null);
            }

            saveListener.onSaveResult(true, "ok.");

        }
        catch (Exception e) {
            e.printStackTrace();
            if (insertUri != null) {
                resolver.delete(insertUri, null, null);
            }
            saveListener.onSaveResult(false, e.getLocalizedMessage());
        } finally {
            if(null != cursor)
                cursor.close();
            closeQuietly(out);
            closeQuietly(inStream);
        }

    }


    @SuppressWarnings("deprecation")
    public void scanFile(String filePath, String dcimUri, SaveListener listener) {
        Logger.d("PhotoAlbumMgr", "dcim path:" + dcimUri +" filePath:"+filePath);
        // 把文件插入到系统图库
        try {
            File sourceFile = new File(filePath);
            // FileOutputStream throws FileNotFoundException, an IOException, if the parent
            // directory is missing; copyTo closes this stream in every case.
            FileOutputStream targetOutStream = new FileOutputStream(new File(dcimUri));
            boolean result = MediaFileSaver.copyTo(sourceFile,targetOutStream);
            if(!result) {
                listener.onSaveResult(false);
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
            listener.onSaveResult(false);
            return;
        }
        // 发送广播，通知刷新图库的显示
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(dcimUri));
        intent.setData(uri);
        // The broadcast is skipped while application is null, yet the listener still gets true
        // since the copy succeeded.
        if(null != application) {
            Logger.d("PhotoAlbumMgr", "sendBroadcast");
            application.sendBroadcast(intent);
        }
        listener.onSaveResult(true);
    }
}
