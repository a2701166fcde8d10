/*
 * Small file-system checks: free space on a volume, directory creation, MD5 comparison and a test
 * that a path names a non-empty regular file. Failures are logged and reported through return
 * values, except that StatFs errors from getAvailableSpace propagate.
 */
package com.eldanex.storage;

import android.os.Build;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

import app.util.LogBuilder;

public class FileUtils {
    public static final String TAG = StorageUtils.buildLogTAG("FileUtils");

    public static long getAvailableSpace(String path) {

        StatFs fs = new StatFs(path);
        long space = 0;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            int blockSize = fs.getBlockSize();
            long availBlocks = fs.getAvailableBlocks();
            // availBlocks is a long, so the product is computed in long. For example, 4096-byte
            // blocks times 1,000,000 blocks gives 4,096,000,000 bytes without int overflow.
            space = availBlocks * blockSize;
        } else {
            space = fs.getAvailableBytes();
        }

        return space;
    }

    public static final boolean createDir(File file) {
        // Any existing path returns true at once, without calling mkdirs.
        if (file.exists()) {
            return true;
        }

        boolean success = false;
        try {
            success = file.mkdirs();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!success) {
            Log.w(TAG, LogBuilder.build("createDir[").append(file.getAbsolutePath()).append("]fail").toString());
        }
        return success;
    }


    public static boolean checkMd5(File packageFile, String mdString) {
        // TextUtils.equals is case-sensitive, so mdString must use the same hex case that
        // Md5Util.toHex produces.
        String md5File = StorageUtils.getFileMD5(packageFile);
        return TextUtils.equals(md5File, mdString);
    }

    public static final boolean isAccessableFile(File file) {
        if (file == null) {
            Log.i(TAG, "isAccessableFile:file is null");
            return false;
        }
        if (!file.exists()) {
            Log.i(TAG, "isAccessableFile:file not exists");
            return false;
        }

        if (!file.isFile()) {
            Log.i(TAG, "isAccessableFile:file is not file");
            return false;
        }

        // A zero-length file counts as not accessible even though it exists.
        if (file.length() <= 0) {
            Log.i(TAG, "isAccessableFile:file length <=0");
            return false;
        }
        return true;
    }
}
