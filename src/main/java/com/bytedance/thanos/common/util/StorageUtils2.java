/*
 * Measures free bytes on the device's data partition through StatFs and reports low storage when
 * that amount falls below a 10 MB threshold. isLowStorage builds on getAvailableSpaceBytes, where
 * -1 signals a failed measurement. isTargetCode separately matches a few fixed end and detail code
 * pairs.
 */
package com.bytedance.thanos.common.util;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class StorageUtils2 {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The threshold is in megabytes; isLowStorage converts it to bytes as 10 * 1024 * 1024 =
     * 10485760.
     */
    private static int minFreeSpaceMb = 10;

    public static int getMinFreeSpaceMb() {
        return minFreeSpaceMb;
    }

    public static long getAvailableSpaceBytes() {
        long j;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "c02d19b370a475d9c8304590ad5a6166");
        if (proxy != null) {
            return ((Long) proxy.result).longValue();
        }
        try {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            // getAvailableBytes exists from API 18. Older releases multiply the block count by the
            // block size after widening both to long, so the product cannot overflow int.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                j = statFs.getAvailableBytes();
            } else {
                long availableBlocks = (long) statFs.getAvailableBlocks();
                j = availableBlocks * ((long) statFs.getBlockSize());
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            LogUtils2.error("StorageUtils", "getAvailableSpaceBytes failed", e);
            // -1 marks a failed measurement, and callers must not read it as a size.
            return -1;
        } catch (Throwable th) {
            th.printStackTrace();
            LogUtils2.error("StorageUtils", "getAvailableSpaceBytes failed", th);
            return -1;
        }
        Log.i("gsdk_thanos", "current availableSpace is " + j);
        return j;
    }

    public static boolean isLowStorage() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "efa7581b4a276a46f485cf11a1800390");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // getAvailableSpaceBytes runs twice here, so StatFs is read and logged twice and the two
        // readings can differ. A failure (-1) counts as not low. Example: 5242880 bytes is below
        // 10485760, so the result is true.
        if (getAvailableSpaceBytes() < 0 || getAvailableSpaceBytes() >= ((long) (getMinFreeSpaceMb() * 1024 * 1024))) {
            return false;
        }
        return true;
    }

    // True for the codes 8199, 8200, 8202 and 8203, each only together with 83886080.
    public static boolean isTargetCode(int endCode, int detailCode) {
        if (endCode == 8202 && detailCode == 83886080) {
            return true;
        }
        if (endCode == 8203 && detailCode == 83886080) {
            return true;
        }
        if (endCode == 8199 && detailCode == 83886080) {
            return true;
        }
        // This last test is written inverted: any mismatch returns false, so only endCode 8200
        // paired with the same detail code reaches true.
        if (endCode != 8200 || detailCode != 83886080) {
            return false;
        }
        return true;
    }
}
