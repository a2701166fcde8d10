/*
 * Copies a file at a given path into the shared media store under a DCIM album and reports the
 * outcome through SaveListener.onSaveResult. SaveMedia checks free space with IsEnoughStorage,
 * then derives the file name, extension and MIME type to pick the image, video or audio
 * collection. Before Android 10 it writes a file into the public DCIM folder and registers its
 * path. On Android 10 and later it inserts a pending MediaStore row, streams into it, and then
 * clears the pending flag. WriteFileToStream does the byte copy and closes the output stream it is
 * given on every path.
 */
package com.lannorio.rocketcn;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.lannorio.android.DiskTool;
import com.lannorio.photoalbum.SaveListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public class SaveMediaFile {
    public static void SaveMedia(Context context, String originalName, String albumName, SaveListener listener) {
        File srcFile = new File(originalName);
        if (!IsEnoughStorage(srcFile)) {
            listener.onSaveResult(false);
        } else {
            // 47 and 46 are the character codes for '/' and '.'. For "/sdcard/a/clip.MP4" this
            // gives the file name "clip.MP4" and the extension "MP4", which is lower-cased to
            // "mp4" for the MIME lookup.
            int slashIndex = originalName.lastIndexOf(47);
            int dotIndex = originalName.lastIndexOf(46);
            String fileName = originalName;
            if (slashIndex >= 0) {
                fileName = originalName.substring(slashIndex + 1);
            }

            String fileExtension = "";
            if (dotIndex >= 0) {
                fileExtension = originalName.substring(dotIndex + 1);
            }

            String mimeType = null;
            if (fileExtension.length() > 0) {
                MimeTypeMap mime = MimeTypeMap.getSingleton();
                mimeType = mime.getMimeTypeFromExtension(fileExtension.toLowerCase(Locale.ENGLISH));
            }

            ContentValues values = new ContentValues();
            values.put("title", fileName);
            values.put("_display_name", fileName);
            // date_added is in seconds, while datetaken on the Android 10+ path is in
            // milliseconds.
            values.put("date_added", System.currentTimeMillis() / 1000L);
            if (mimeType != null && mimeType.length() > 0) {
                values.put("mime_type", mimeType);
            }

            Uri storeUri;
            // The collection is chosen by substring, so "image/png" goes to Images. An unknown
            // extension, or a type containing none of "image", "video" or "audio", fails here
            // before anything is written.
            if (mimeType != null && mimeType.toLowerCase().contains("image")) {
                storeUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if (mimeType != null && mimeType.toLowerCase().contains("video")) {
                storeUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else {
                if (mimeType == null || !mimeType.toLowerCase().contains("audio")) {
                    Log.e("SaveMediaFile", "wrong mime type");
                    listener.onSaveResult(false);
                    return;
                }

                storeUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            }

            // Q is API 29. Below it, the file is written directly and its path is stored in
            // "_data"; from Q on, the content resolver provides the output stream.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), albumName);
                folder.mkdirs();
                String fileNameWithoutExt = fileName;
                if (fileExtension.length() > 0) {
                    // This strips ".ext" by removing the extension length plus one for the dot, so
                    // "clip.mp4" becomes "clip".
                    fileNameWithoutExt = fileName.substring(0, fileName.length() - fileExtension.length() - 1);
                }

                // try the original name first, then name1, name2, ... until a free one is found
                for (int i = 1; ; ++i) {
                    File destFile = new File(folder, fileName);
                    fileName = fileNameWithoutExt + i;
                    if (fileExtension.length() > 0) {
                        fileName = fileName + "." + fileExtension;
                    }

                    // Only a name that does not exist yet leads to a write, and the loop has no
                    // upper bound on the suffix.
                    if (!destFile.exists()) {
                        try {
                            if (WriteFileToStream(srcFile, new FileOutputStream(destFile))) {
                                // Storing the absolute path ties the new row to the written file;
                                // the scanner broadcast then asks the system to index that file.
                                values.put("_data", destFile.getAbsolutePath());
                                context.getContentResolver().insert(storeUri, values);
                                Log.d("Unity", "Saved media to: " + destFile.getPath());
                                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                                intent.setData(Uri.fromFile(destFile));
                                context.sendBroadcast(intent);
                                listener.onSaveResult(true);
                            } else {
                                // A failed copy leaves a partial file, so it is deleted before
                                // reporting failure.
                                destFile.delete();
                                listener.onSaveResult(false);
                            }

                            return;
                        } catch (Exception e) {
                            listener.onSaveResult(false);
                            Log.e("Unity", "Exception:", e);
                            return;
                        }
                    }
                }
            } else {
                values.put("relative_path", "DCIM/" + albumName);
                values.put("datetaken", System.currentTimeMillis());
                values.put("is_pending", true);
                Uri uri = context.getContentResolver().insert(storeUri, values);
                if (uri != null) {
                    try {
                        OutputStream outStream = context.getContentResolver().openOutputStream(uri);
                        if (WriteFileToStream(srcFile, outStream)) {
                            values.put("is_pending", false);
                            context.getContentResolver().update(uri, values, null, null);
                            listener.onSaveResult(true);
                        } else {
                            // On a failed copy or an exception, the pending row is deleted so no
                            // empty entry is left behind.
                            context.getContentResolver().delete(uri, null, null);
                            listener.onSaveResult(false);
                        }
                    } catch (Exception e) {
                        Log.e("Unity", "Exception:", e);
                        listener.onSaveResult(false);
                        context.getContentResolver().delete(uri, null, null);
                    }
                } else {
                    listener.onSaveResult(false);
                }
            }

        }
    }

    /**
     * Free space is checked again here, and the stream is closed even when nothing is copied. The
     * copy uses 1024-byte chunks until read returns end of stream. A read or write error returns
     * false; an error while closing is only logged and does not change the result.
     */
    public static boolean WriteFileToStream(File sourceFile, OutputStream outStream) {
        if (!IsEnoughStorage(sourceFile)) {
            try {
                outStream.close();
            } catch (Exception e) {
                Log.e("Unity", "Exception:", e);
            }
            return false;
        } else {
            try {
                InputStream inputStream = new FileInputStream(sourceFile);

                try {
                    byte[] buf = new byte[1024];

                    int len;
                    while ((len = inputStream.read(buf)) > 0) {
                        outStream.write(buf, 0, len);
                    }
                } finally {
                    try {
                        inputStream.close();
                    } catch (Exception closeException) {
                        Log.e("Unity", "Exception:", closeException);
                    }

                }
            } catch (Exception copyException) {
                Log.e("Unity", "Exception:", copyException);
                return false;
            } finally {
                try {
                    outStream.close();
                } catch (Exception e) {
                    Log.e("Unity", "Exception:", e);
                }
            }

            return true;
        }
    }

    /**
     * This needs an existing regular file and free space strictly greater than its size plus
     * 5242880 bytes (5 MiB). For example, 20 MiB free and a 15 MiB file gives 20 > 20, which is
     * false.
     */
    public static boolean IsEnoughStorage(File srcFile) {
        if (srcFile.exists() && srcFile.isFile()) {
            long storageFreeSpace = DiskTool.getFreeSpace();
            long srcFileSize = srcFile.length();
            Log.i("SaveMediaFile", "disk available: " + storageFreeSpace + " file size: " + srcFileSize);
            return storageFreeSpace > 5242880L + srcFileSize;
        } else {
            Log.e("SaveMeiaFile", "file doesn't exist or is not a file");
            return false;
        }
    }

}
