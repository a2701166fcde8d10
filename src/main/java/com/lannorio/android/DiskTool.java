/*
 * Reports, in bytes via StatFs, the free space in the app's external files directory and the total
 * space of the data partition. On API 18 and newer it reads byte counts directly. On older
 * versions it multiplies block size by block count. Any failure returns Long.MAX_VALUE, so a check
 * such as needed <= getFreeSpace() passes when the size is unknown.
 */
package com.lannorio.android;

import android.app.Activity;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public final class DiskTool {

    public static long getFreeSpace() {
        try {
            Activity activity = ActivityManager.getActivity();
            // getExternalFilesDir can return null when storage is unavailable; the resulting
            // exception is caught below.
            File path = activity.getExternalFilesDir(null);
            StatFs stat = new StatFs(path.getPath());
            long freeSpace = 0L;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                freeSpace = stat.getAvailableBytes();
            } else {
                long blockSize = stat.getBlockSize();
                long availableBlocks = stat.getAvailableBlocks();
                // Example: 4096-byte blocks times 1000 available blocks gives 4,096,000 bytes.
                freeSpace = blockSize * availableBlocks;
            }

            return freeSpace;

        } catch(Exception e) {
            e.printStackTrace();
        }

        return Long.MAX_VALUE;
    }

    public static long getTotalSpace() {
        try {
            // Measures the internal data partition, while getFreeSpace measures external storage,
            // so the two results may describe different volumes.
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            long totalSpace = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                totalSpace = stat.getTotalBytes();
            } else {
                long blockSize = stat.getBlockSize();
                long blockCount = stat.getBlockCount();
                totalSpace = blockSize * blockCount;
            }
            return totalSpace;

        } catch(Exception e) {
            e.printStackTrace();
        }

        return Long.MAX_VALUE;
    }


}
