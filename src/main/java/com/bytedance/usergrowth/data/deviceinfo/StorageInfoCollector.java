/*
 * Reports total device storage in bytes. It prefers the StorageStatsManager figure for the default
 * volume on Android O and later. Otherwise it falls back to the sum of the data and system
 * partition sizes. getStorageSize picks between the two and turns errors into a value instead of
 * an exception.
 */
package com.bytedance.usergrowth.data.deviceinfo;

import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class StorageInfoCollector {
    // Hot-fix hook: every method asks PatchProxy first and returns its result when patched.
    public static ChangeQuickRedirect changeQuickRedirect;

    static long getTotalStorageBytes(Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
                "e49254475d92664b363469963eea30ac");
        if (patchResult != null) {
            return (Long) patchResult.result;
        }
        // This returns -1 below Android O, for a null context, when the service is missing, or
        // when getTotalBytes throws. getStorageSize treats -1 as a signal to fall back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && context != null) {
            StorageStatsManager storageStatsManager = context.getSystemService
                    (StorageStatsManager.class);
            if (storageStatsManager != null) {
                try {
                    return storageStatsManager.getTotalBytes(StorageManager.UUID_DEFAULT);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        return -1;
    }

    static long getSystemTotalBytes() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "fee1b7ab4b4afa3f8b9d2ba0d92fcac1");
        if (patchResult != null) {
            return (Long) patchResult.result;
        }
        // File.getTotalSpace gives 0 for a path that is not a partition, so the sum can cover only
        // one of the two directories.
        return Environment.getDataDirectory().getTotalSpace() +
                Environment.getRootDirectory().getTotalSpace();
    }

    static long getStorageSize(Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
                "d3318b6ecb3d90e840d15244d3f99b71");
        if (patchResult != null) {
            return (Long) patchResult.result;
        }
        long result = 0L;
        try {
            // A null context skips the StorageStatsManager path entirely.
            if (context == null) {
                return getSystemTotalBytes();
            }
            result = getTotalStorageBytes(context);
            // Any nonpositive figure, such as the -1 from the checks above, is replaced by the
            // partition sum.
            return result > 0 ? result : getSystemTotalBytes();
        } catch (Throwable e) {
            // If the fallback throws, this returns 0 for a null context, or the nonpositive value
            // already obtained from getTotalStorageBytes.
            return result;
        }
    }
}
