/*
 * File helpers that read a whole file into a byte array, delete a file without throwing, and
 * report free and total bytes of the filesystem holding a path through StatFs. readBytes and
 * deleteFile treat a null or absent file as a no-op, and readBytes returns null in that case and
 * on IOException.
 */
package com.bytedance.apm6.util;

import android.os.Build;
import android.os.StatFs;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileUtils2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static byte[] readBytes(File file) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, "bd5a2475cea55001c43a9f38ae0524b7");
        if (patchResult != null) {
            return (byte[]) patchResult.result;
        }
        if (file == null || !file.exists()) {
            return null;
        }
        // The array is sized from file.length(), so an empty file yields a zero-length array.
        int len = (int) file.length();
        byte[] result = new byte[len];
        BufferedInputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(file));
            in.read(result, 0, len);
            in.close();

            return result;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every path so the stream is released even when reading throws; if opening
            // failed, in is still null and closeQuietly ignores it.
            IoUtils.closeQuietly(in);
        }
    }

    public static void deleteFile(File file) {
        if (PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, "d0d390cdcb94973704932c76d2f536cd") != null) {
            return;
        }
        if (file == null || !file.exists()) {
            return;
        }
        try {
            // Any Throwable, such as a SecurityException, is swallowed, and the boolean result of
            // delete is discarded.
            file.delete();
        } catch (Throwable e) {
        }
    }

    public static long getAvailableSpace(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, "c68fe3dc760633968b6190e8c88f4556");
        if (result != null) {
            return (Long) result.result;
        }
        StatFs fsInfo = new StatFs(path);
        long available;
        // API 18 and later report bytes directly; older releases multiply block count by block
        // size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            available = fsInfo.getAvailableBytes();
        } else {
            // The long cast before multiplying avoids int overflow: 3,000,000 blocks of 4096 bytes
            // is 12,288,000,000, far beyond int range.
            available = (long) fsInfo.getAvailableBlocks() * fsInfo.getBlockSize();
        }
        return available;
    }

    public static long getTotalSpace(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, "b930d2a60be25674c5abb71605e61962");
        if (result != null) {
            return (Long) result.result;
        }
        StatFs fsInfo = new StatFs(path);
        long total;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            total = fsInfo.getTotalBytes();
        } else {
            // Same long widening as getAvailableSpace before multiplying block count by block
            // size.
            total = (long) fsInfo.getBlockCount() * fsInfo.getBlockSize();
        }
        return total;
    }
}
