/*
 * Reads the free space on the device data partition and judges it low against a threshold of 10
 * MiB. getAvailableSpaceBytes returns -1 on any failure, and isLowStorage treats that as not low.
 * isLowStorageErrorBeforeUpdate is a pure check on a stop info and error code pair. The first two
 * methods offer their call to PatchProxy first.
 */
package com.bytedance.ttgame.module.thanos.impl.v2;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.bytedance.thanos.common.util.j;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

public class StorageUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The threshold in megabytes: 10 becomes 10 × 1024 × 1024 = 10485760 bytes. No method in this
     * class changes it.
     */
    private static int lowmem = 10;

    public static int getLowmem() {
        return lowmem;
    }

    public static long getAvailableSpaceBytes() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "d337a97369153741c55e7537c3e23ea2");
        if (proxy != null) {
            return ((Long) proxy.result).longValue();
        }
        long jAvailableBytes;
        try {
            File dataDirectory = Environment.getDataDirectory();
            String path = dataDirectory.getPath();
            StatFs statFs = new StatFs(path);
            // From API 18 the byte count is read directly; older releases multiply blocks by block
            // size, e.g. 1000 blocks × 4096 = 4096000 bytes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                jAvailableBytes = statFs.getAvailableBytes();
            } else {
                long jAvailableBlocks = statFs.getAvailableBlocks();
                long jBlockSize = statFs.getBlockSize();
                jAvailableBytes = jAvailableBlocks * jBlockSize;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            j.a("StorageUtils", "getAvailableSpaceBytes failed", e);
            return -1L;
        } catch (Throwable th) {
            th.printStackTrace();
            j.a("StorageUtils", "getAvailableSpaceBytes failed", th);
            return -1L;
        }
        Log.i("gsdk_thanos", "current availableSpace is " + jAvailableBytes);
        return jAvailableBytes;
    }

    public static boolean isLowStorage() {
        PatchProxyResult proxy = PatchProxy
            .proxy(new Object[0], null, changeQuickRedirect, true, "2f78d69b574b64f2882ddcd6b5b21046");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A -1 result fails the first test, so a failed read counts as not low; with 5 MiB free,
        // 5242880 < 10485760 gives true.
        return getAvailableSpaceBytes() >= 0
            && getAvailableSpaceBytes() < ((long) (getLowmem() * 1024 * 1024));
    }

    /**
     * True only when the error code is 83886080 and the stop info is one of 8199, 8200, 8202 or
     * 8203; e.g. (8202, 83886080) is true and (8196, 83886080) is false.
     */
    public static boolean isLowStorageErrorBeforeUpdate(int stopInfo, int errorCode) {
        if (stopInfo == 8202 && errorCode == 83886080) {
            return true;
        }
        if (stopInfo == 8203 && errorCode == 83886080) {
            return true;
        }
        if (stopInfo == 8199 && errorCode == 83886080) {
            return true;
        }
        return stopInfo == 8200 && errorCode == 83886080;
    }
}
