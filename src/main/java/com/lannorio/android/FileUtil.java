/*
 * Path and stream helpers: builds a cache directory path from the current activity's external
 * files directory, empties directories recursively, checks whether a file exists, and reads a
 * stream fully into a string.
 */
package com.lannorio.android;

import android.app.Activity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

    /**
     * 取得缓存目录路径（外部文件目录的上级目录下的 files/cache/）
     */
    static String getCacheDirectory() {
        Activity activity = ActivityManager.getActivity();
        File cache = activity.getExternalFilesDir(null) ;
        // Example: external files dir /a/pkg/files has parent /a/pkg, giving /a/pkg/files/cache/
        // with a trailing slash; nothing is created on disk.
        return cache.getParent() + "/files/cache/";
    }

    static boolean clearDirectory(String path) {
        // Deletes everything inside path but keeps path itself; returns false if path is missing
        // or not a directory.
        return deleteDirectory(path, false);
    }

    /**
     * Depth-first delete that stops at the first failure, leaving earlier deletions in place;
     * deleteDir decides whether path itself is removed after its children.
     */
    private static boolean deleteDirectory(String path, boolean deleteDir) {
        boolean succeed = false;
        try {
            File dir = new File(path);
            if (dir.exists() && dir.isDirectory()) {
                // listFiles can return null on an I/O error; the resulting exception is caught and
                // reported as false.
                for (File child : dir.listFiles()) {
                    if (child.isFile()) {
                        if (!child.delete()) {
                            return false;
                        }
                    } else {
                        // Subdirectories are always removed together with their contents, whatever
                        // deleteDir is.
                        if (!deleteDirectory(child.getAbsolutePath(), true)) {
                            return false;
                        }
                    }
                }
                if (deleteDir) {
                    if (!dir.delete()) {
                        return false;
                    }
                }
                succeed = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return succeed;
    }

    /**
     * 判断文件是否存在
     */
    public static boolean isFileExist(String fileName){
        File file = new File(fileName);
        return file.exists();
    }

    /**
     * InputStream 转字符串
     */
    public static String readToString(InputStream inputStream) {
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int lenRead;
            while ((lenRead = inputStream.read(buffer)) != -1) {
                output.write(buffer, 0, lenRead);
            }
            // Decodes with the platform default charset, which is UTF-8 on Android.
            return new String(output.toByteArray());
        } catch (IOException e) {
            // Returns null on a read failure; in both cases the caller keeps ownership of the
            // stream and must close it.
            return null;
        }
    }
}
