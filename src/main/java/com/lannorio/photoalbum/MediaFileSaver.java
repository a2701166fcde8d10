/*
 * Copies a local file into the shared media collection and reports the outcome through a
 * SaveListener. save checks free space, derives a file name and MIME type from the path, and picks
 * the image, video or audio collection from that type. Before Q it writes the file under DCIM
 * itself, records its path in a new MediaStore row and asks the media scanner to index it. From Q
 * on it inserts a pending MediaStore row under DCIM and streams the bytes into that row. copyTo
 * does the byte copy for both branches and closes the output it is handed.
 */
package com.lannorio.photoalbum;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.lannorio.Logger.Logger;
import com.lannorio.android.DiskTool;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public class MediaFileSaver {
    /**
     * The free-space check runs first. From Q on, a failed insert reports false.
     */
    public static void save(Context context, String filePath, String targetDir, SaveListener listener) {
        File sourceFile = new File(filePath);
        // check free space
        if(!isSpaceAvailable(sourceFile)) {
            listener.onSaveResult(false);
            return;
        }

        // Both positions are searched in the full path, e.g. "/sdcard/a/Photo.JPG" gives fileName
        // "Photo.JPG" and extension "JPG", which is lowercased below so MimeTypeMap finds
        // "image/jpeg".
        int i = filePath.lastIndexOf('/');
        int j = filePath.lastIndexOf('.');
        String fileName = "";
        if (i >= 0) {
            fileName = filePath.substring(i + 1);
        } else {
            fileName = filePath;
        }
        String extension = "";
        if (j >= 0) {
            extension = filePath.substring(j + 1);
        }

        String mimeType = null;
        Uri contentUri;

        if (extension.length() > 0) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            mimeType = mime.getMimeTypeFromExtension(extension.toLowerCase(Locale.ENGLISH));
        }

        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.TITLE, fileName);
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        // DATE_ADDED is stored in seconds, hence the division; DATE_TAKEN in the Q branch is
        // stored in milliseconds.
        values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);

        if (mimeType != null && mimeType.length() > 0) {
            values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        }

        // A null type (no extension, or one MimeTypeMap does not know) or a type naming none of
        // the three media kinds, e.g. "application/pdf", reports false before anything is written.
        if (mimeType != null && mimeType.toLowerCase().contains("image")) {
            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if (mimeType != null && mimeType.toLowerCase().contains("video")) {
            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else if (mimeType != null && mimeType.toLowerCase().contains("audio")) {
            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        } else {
            Logger.e("SaveMediaFile", "wrong mime type");
            listener.onSaveResult(false);
            return;
        }

        // Below Q the file is written straight into the public DCIM tree; the result of mkdirs is
        // not checked, so a directory that cannot be made surfaces as a FileOutputStream exception
        // caught below.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            File targetDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), targetDir);
            targetDirectory.mkdirs();

            // baseName drops ".extension" from fileName, e.g. "Photo.JPG" becomes "Photo", so
            // numbered names keep the number before the extension.
            String baseName = fileName;
            if (extension.length() > 0) {
                baseName = baseName.substring(0, baseName.length() - extension.length() - 1);
            }
            // Pick the first name in the target directory that is not taken yet.
            for (int suffix = 1; ; suffix++) {
                File file = new File(targetDirectory, fileName);
                if (!file.exists()) {
                    try {
                        FileOutputStream targetOutStream = new FileOutputStream(file);
                        boolean result = MediaFileSaver.copyTo(sourceFile, targetOutStream);
                        if (result) {
                            // DATA points the new row at the copied file; the listener gets true
                            // once the copy succeeds, whatever insert returns.
                            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
                            context.getContentResolver().insert(contentUri, values);
                            Logger.d("Unity", "Saved media to: " + file.getPath());
                            // Broadcast intent informing that the file has been added.
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri uri = Uri.fromFile(file);
                            intent.setData(uri);
                            context.sendBroadcast(intent);
                            listener.onSaveResult(true);
                        } else {
                            // A failed copy deletes the partly written file so that name stays
                            // free.
                            file.delete();
                            listener.onSaveResult(false);
                        }
                    } catch (Exception e) {
                        listener.onSaveResult(false);
                        Logger.e("Unity", "Exception:", e);
                    }

                    // Only the first free name is attempted; success, failure and exception all
                    // end the loop here.
                    break;
                }
                // Example: with "Photo.JPG" taken the next try is "Photo1.JPG", then "Photo2.JPG",
                // and so on.
                fileName = baseName + suffix;
                if (extension.length() > 0) {
                    fileName += "." + extension;
                }
            }
        } else {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/" + targetDir);
            values.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis());
            // IS_PENDING hides the row from other apps while its bytes are written; it is cleared
            // by the update below, which runs after copyTo has closed the stream.
            values.put(MediaStore.MediaColumns.IS_PENDING, true);

            ContentResolver resolver = context.getContentResolver();
            Uri uri = resolver.insert(contentUri, values);
            if (uri == null) {
                listener.onSaveResult(false);
                return;
            }

            try {
                if (copyTo(sourceFile, context.getContentResolver().openOutputStream(uri))) {
                    values.put(MediaStore.MediaColumns.IS_PENDING, false);
                    context.getContentResolver().update(uri, values, null, null);
                    listener.onSaveResult(true);
                } else {
                    // Deleting the row on a failed copy keeps an empty entry out of the
                    // collection; the catch below does the same.
                    resolver.delete(uri, null, null);
                    listener.onSaveResult(false);
                }
            } catch (Exception e) {
                Logger.e("Unity", "Exception:", e);
                listener.onSaveResult(false);
                resolver.delete(uri, null, null);
            }
        }

    }

    /**
     * Returns false for a missing path or a directory; otherwise the free space reported by
     * DiskTool must exceed the file length plus a 5 * 1024 * 1024 = 5,242,880 margin, e.g. a
     * 1,000,000-byte file needs more than 6,242,880 free.
     */
    public static boolean isSpaceAvailable(File file) {
        if(!file.exists() || !file.isFile()) {
            Logger.e("SaveMeiaFile", "file doesn't exist or is not a file");
            return false;
        }

        long badSpaceLimit = 5 * 1024 * 1024;
        long availableSpace = DiskTool.getFreeSpace();
        long consumedSpace = file.length();
        Logger.i("SaveMediaFile", "disk available: "  + availableSpace + " file size: " + consumedSpace);
        return availableSpace > consumedSpace + badSpaceLimit;
    }

    /**
     * Runs the space check again, since callers may come straight here. targetFile is closed in
     * every case, so callers must not write to it afterwards.
     */
    public static boolean copyTo(File sourceFile, OutputStream targetFile) {
        // On a failed check the target is closed here too, so the close-in-every-case rule holds
        // on this early exit.
        if(!isSpaceAvailable(sourceFile)) {
            try {
                targetFile.close();
            } catch (Exception e) {
                Logger.e("Unity", "Exception:", e);
            }
            return false;
        }
        try {
            try {
                InputStream sourceInStream = new FileInputStream(sourceFile);
                try {
                    byte[] buffer = new byte[1024];
                    int count;
                    // Copies in 1024-byte chunks until read reports end of stream; true is
                    // returned after the loop and the outer finally then closes targetFile, so a
                    // failure in that close is only logged.
                    while ((count = sourceInStream.read(buffer)) > 0) {
                        targetFile.write(buffer, 0, count);
                    }
                    return true;
                } finally {
                    try {
                        sourceInStream.close();
                    } catch (Exception e) {
                        Logger.e("Unity", "Exception:", e);
                    }
                }
            } catch (Exception e) {
                Logger.e("Unity", "Exception:", e);
                return false;
            }
        } finally {
            try {
                targetFile.close();
            } catch (Exception e) {
                Logger.e("Unity", "Exception:", e);
            }
        }
    }
}
