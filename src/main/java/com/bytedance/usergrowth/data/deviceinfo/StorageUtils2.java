/*
 * Reports internal and external storage figures in bytes, each method falling back to 0 when
 * storage is unmounted, a directory is missing, or an exception is thrown. The app-used figures
 * sum file sizes recursively under the parent of the app's files directory or of its external
 * files directory. The key constants name these six figures.
 */
package com.bytedance.usergrowth.data.deviceinfo;

import android.content.Context;
import android.os.Environment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

/**
 * Class for calculating partition space
 */
public class StorageUtils2 {
    private StorageUtils2() {
    }

    /**
     * Names for the six storage values; this class only defines them.
     */
    public static final String innerTotalKey = "inner_total";
    public static final String innerFreeKey = "inner_free";
    public static final String innerAppUsedKey = "inner_app_used";
    public static final String sdcardTotalKey = "sdcard_total";
    public static final String sdcardFreeKey = "sdcard_free";
    public static final String sdcardAppUsedKey = "sdcard_app_used";
    public static ChangeQuickRedirect patchRedirect;

    public static long getInnerAppUsed(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "7424e527c8ca49f4eec14c4b846ed6ae");
        if (patchProxyResult != null) {
            return ((Long) patchProxyResult.result).longValue();
        }
        try {
            // The files directory's parent normally also holds the app's other private folders, so
            // they are counted too.
            return getDirectorySize(context.getFilesDir().getParentFile());
        } catch (Exception e) {
            return 0;
        }
    }

    public static long getSdcardAppUsed(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "3a222d71f79606a8553aaa7d26ec3b44");
        if (patchProxyResult != null) {
            return ((Long) patchProxyResult.result).longValue();
        }
        try {
            if (isSdcardMounted()) {
                // getExternalFilesDir can return null when external storage is unavailable, giving
                // 0.
                final File externalFilesDir = context.getExternalFilesDir(null);
                if (externalFilesDir != null) {
                    return getDirectorySize(externalFilesDir.getParentFile());
                }
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }

    public static long getSdcardFree() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "557483df5d53eafe0b672c858566e9d0");
        if (patchProxyResult != null) {
            return ((Long) patchProxyResult.result).longValue();
        }
        try {
            if (isSdcardMounted()) {
                return Environment.getExternalStorageDirectory().getFreeSpace();
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }

    public static long getSdcardTotal() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "41c7936836bb7250be4a72d7cc5af90c");
        if (patchProxyResult != null) {
            return ((Long) patchProxyResult.result).longValue();
        }
        try {
            if (isSdcardMounted()) {
                return Environment.getExternalStorageDirectory().getTotalSpace();
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean isSdcardMounted() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "689220ed26edb85fc1ad8e2c8c3f6cbd");
        // "mounted" is the MEDIA_MOUNTED state; read-only media ("mounted_ro") counts as not
        // mounted, so external figures become 0.
        return patchProxyResult != null ? ((Boolean) patchProxyResult.result).booleanValue() : "mounted".equals(Environment.getExternalStorageState());
    }

    public static long getDirectorySize(File file2) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{file2}, null, patchRedirect, true, "8ccd1e7d549a4a244fec1b1c627b5709");
        if (patchProxyResult != null) {
            return ((Long) patchProxyResult.result).longValue();
        }
        // listFiles returns null for a plain file or an unreadable directory, so passing a file
        // yields 0, not its length.
        File[] listFiles = file2.listFiles();
        long j = 0;
        if (listFiles == null) {
            return 0;
        }
        for (File file3 : listFiles) {
            // Only file lengths are summed; directory entries themselves add nothing, and an empty
            // tree totals 0.
            if (file3.isDirectory()) {
                j += getDirectorySize(file3);
            } else {
                j += file3.length();
            }
        }
        return j;
    }
}
