/*
 * Static helpers for local files: recursive delete, move and copy of files and folders,
 * byte-stream copying, listing a folder sorted by modification time, summing sizes, finding a
 * zero-length file by descent, creating directories, and sampling a file for zero-filled content.
 * Every method first calls PatchProxy.proxy, and when that returns a result it hands it back
 * without running its own body. move falls back on copy, which reuses copyStream for file
 * contents. moveFolder chains copyFolder and deleteDir, so the source is removed only after a full
 * copy. Apart from the static hook field, the methods share no state.
 */
package com.bytedance.react.framework.utils;

import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class FileUtils {
    /**
     * Passed to PatchProxy.proxy at the top of every method; a non-null result from that call
     * replaces the method's own work.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    //删除文件、文件夹
    public static boolean delete(File file) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, "c92388a4afa3bd59b747444c7428978e");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A null or already absent target counts as deleted, so callers get true without any
        // filesystem call.
        if (file == null || !file.exists()) {
            return true;
        }
        return deleteTraversals(file);
    }

    /**
     * Deletes depth-first: children go before their directory, because File.delete fails on a
     * non-empty directory. Returns true only if this entry and everything under it is gone.
     */
    private static boolean deleteTraversals(File file) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, "fb2f66d0b92fc4fec45167a258a1498c");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean deleted = true;
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            // listFiles gives null when the directory cannot be read; then only the delete of the
            // directory itself is tried.
            if (listFiles != null) {
                boolean childrenDeleted = true;
                for (File child : listFiles) {
                    // The && short-circuits, so after the first child that fails, no further
                    // children are tried and the directory itself is kept.
                    childrenDeleted = childrenDeleted && deleteTraversals(child);
                }
                deleted = childrenDeleted;
            }
        }
        // A failed child makes deleted false, and the && then skips file.delete for this
        // directory.
        return deleted && file.delete();
    }

    /**
     * Moves src to become a child of dest with the same name; dest is created if absent, but only
     * one level deep.
     */
    public static void move(File src, File dest) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{src, dest}, null, changeQuickRedirect, true, "281333a50141c0f76ea180f9b0a08aa7");
        if (proxy != null) {
            return;
        }
        if (!src.exists()) {
            throw new FileNotFoundException(src.getAbsolutePath());
        }
        // mkdir creates only the last path level, so dest's parent must already exist for the
        // rename or the copy to succeed.
        dest.mkdir();
        //优先rename，快！
        if (!src.renameTo(new File(dest, src.getName()))) {
            try {
                copy(src, dest);
            } catch (Exception e) {
                throw new RuntimeException("move file failed：" + e.getMessage(), e);
            }
        }
    }

    /**
     * Copies src into dest as dest/src.getName(), recursing through directories; dest is created
     * if absent.
     */
    public static void copy(File src, File dest) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{src, dest}, null, changeQuickRedirect, true, "d5994ae4c39e4502d2a478a0e700934e");
        if (proxy != null) {
            return;
        }
        if (!src.exists()) {
            throw new FileNotFoundException(src.getAbsolutePath());
        }
        // When dest is the directory that already holds src, the copy would target src itself, so
        // it returns without work. Example: src /a/b.txt with dest /a.
        if (src.getParent().equals(dest.getAbsolutePath())) {
            return;
        }
        // Refuses a dest that lies inside src (src /a with dest /a/b matches the prefix), since
        // the recursion would otherwise walk into the copy it is making.
        if (dest.getAbsolutePath().startsWith(src.getAbsolutePath())) {
            throw new RuntimeException("copy failed，src:" + src.getAbsolutePath() + " dest:" + dest.getAbsolutePath());
        }
        dest.mkdir();
        if (src.isFile()) {
            FileInputStream fileInputStream = new FileInputStream(src);
            FileOutputStream fileOutputStream = new FileOutputStream(new File(dest, src.getName()));
            // Both streams are closed in finally, so a failed copy does not leave file handles
            // open.
            try {
                copyStream(fileInputStream, fileOutputStream);
            } finally {
                CloseableUtils.close(fileInputStream);
                CloseableUtils.close(fileOutputStream);
            }
        } else if (src.isDirectory()) {
            // The matching directory is made under dest first, then each child is copied into it
            // by the same method.
            File file = new File(dest, src.getName());
            file.mkdirs();
            for (File file2 : src.listFiles()) {
                copy(file2, file);
            }
        }
    }

    /**
     * Copies until end of stream in chunks of up to 1024 bytes and returns the total count; a
     * 2500-byte input returns 2500. Neither stream is closed here; the caller owns both.
     */
    public static long copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inputStream, outputStream}, null, changeQuickRedirect, true, "0ae1ec4e640b7ae9b4b16d03ee3f54d2");
        if (proxy != null) {
            return ((Long) proxy.result).longValue();
        }
        BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(outputStream);
        byte[] bArr = new byte[1024];
        long j = 0;
        while (true) {
            int read = bufferedInputStream.read(bArr);
            if (read == -1) {
                break;
            }
            j += (long) read;
            bufferedOutputStream.write(bArr, 0, read);
        }
        // flush pushes the last partial buffer to the underlying stream; without it, bytes still
        // held in the BufferedOutputStream would never be written.
        bufferedOutputStream.flush();
        return j;
    }

    /**
     * Returns the direct children of sDir sorted oldest first by lastModified. Returns null when
     * sDir is null, missing, not a directory, unreadable or empty.
     */
    public static List<File> orderByTime(File sDir) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{sDir}, null, changeQuickRedirect, true, "556699035e7639ca8297691b1eadcaff");
        if (proxy != null) {
            return (List) proxy.result;
        }
        if (sDir == null || !sDir.exists() || !sDir.isDirectory()) {
            return null;
        }
        File[] listFiles = sDir.listFiles();
        if (listFiles == null || listFiles.length == 0) {
            return null;
        }
        // Arrays.asList writes through to listFiles, so the sort reorders that array in place and
        // the returned list is fixed-size.
        List asList = Arrays.asList(listFiles);
        // Each time is read once into the map before sorting, so the comparator sees fixed values
        // even if a file is touched during the sort; a key that changed mid-sort would make the
        // comparator inconsistent.
        final Map hashMap = new HashMap();
        Iterator it = asList.iterator();
        while (it.hasNext()) {
            File file = (File) it.next();
            hashMap.put(file, Long.valueOf(file.lastModified()));
        }
        Collections.sort(asList, new Comparator() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int compare(Object obj, Object obj2) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj, obj2}, this, changeQuickRedirect, false, "78ec20a3cfcedb2078ed2dc117abeab7");
                return proxy != null ? ((Integer) proxy.result).intValue() : compare((File) obj, (File) obj2);
            }

            public int compare(File file, File file2) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{file, file2}, this, changeQuickRedirect, false, "332c0d81c3638e07d52012acf2d1b9ea");
                if (proxy != null) {
                    return ((Integer) proxy.result).intValue();
                }
                // Null entries sort after all files.
                if (file == null && file2 == null) {
                    return 0;
                }
                if (file == null) {
                    return 1;
                }
                if (file2 == null) {
                    return -1;
                }
                // Long.compare exists from API 19; the older branch yields the same ascending
                // order by hand.
                int i = Build.VERSION.SDK_INT;
                if (i >= 19) {
                    return Long.compare(((Long) hashMap.get(file)).longValue(), ((Long) hashMap.get(file2)).longValue());
                }
                long longValue = ((Long) hashMap.get(file)).longValue();
                long longValue2 = ((Long) hashMap.get(file2)).longValue();
                if (longValue < longValue2) {
                    return -1;
                }
                return longValue == longValue2 ? 0 : 1;
            }
        });
        return asList;
    }

    /**
     * Unlike delete, this stops at the first entry it cannot remove and returns false, leaving the
     * rest in place. A path that does not exist is not a directory, so it returns file.delete(),
     * which is false.
     */
    public static boolean deleteDir(File file) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, "09cb3623ca774e6f275a48147247e6c7");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (file.isDirectory()) {
            String[] list = file.list();
            for (int i = 0; i < list.length; i++) {
                if (!deleteDir(new File(file, list[i]))) {
                    return false;
                }
            }
        }
        return file.delete();
    }

    /**
     * Copies the contents of oldPath, not the folder itself, into newPath, creating newPath and
     * recursing into subfolders. Any exception is printed and reported as false.
     */
    public static boolean copyFolder(String oldPath, String newPath) {
        File file;
        FileOutputStream fileOutputStream;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{oldPath, newPath}, null, changeQuickRedirect, true, "8b320281a53a562530899879d2a24bc3");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            new File(newPath).mkdirs();
            String[] list = new File(oldPath).list();
            for (int i = 0; i < list.length; i++) {
                // Avoids a doubled separator: oldPath "/a/" and "/a" with child "x" both give
                // "/a/x".
                if (oldPath.endsWith(File.separator)) {
                    file = new File(oldPath + list[i]);
                } else {
                    file = new File(oldPath + File.separator + list[i]);
                }
                if (file.isFile()) {
                    FileInputStream fileInputStream = new FileInputStream(file);
                    fileOutputStream = new FileOutputStream(newPath + "/" + file.getName());
                    // Uses a 64 KiB buffer; each read's count bounds the write, so the last
                    // partial chunk is copied exactly.
                    byte[] bArr = new byte[65536];
                    while (true) {
                        int read = fileInputStream.read(bArr);
                        if (read == -1) {
                            break;
                        }
                        fileOutputStream.write(bArr, 0, read);
                    }
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    fileInputStream.close();
                }
                // A failed subfolder stops the whole copy at once with false; files already copied
                // stay in newPath.
                if (file.isDirectory() && !copyFolder(oldPath + "/" + list[i], newPath + "/" + list[i])) {
                    return false;
                }
            }
        } catch (Exception e) {
            // Failures are printed and reported to the caller as false.
            e.printStackTrace();
            return false;
        }
        return true;
    }


    /**
     * Moves by copy then delete rather than rename, so it also works across storage volumes but
     * needs room for both copies at once.
     */
    public static void moveFolder(String oldPath, String newPath ) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{oldPath, newPath}, null, changeQuickRedirect, true, "d004795c41804cf527792dd05460a528");
        if (proxy != null) {
            return;
        }
        // The copy must come first, and the source is deleted only when the copy succeeded.
        if (copyFolder(oldPath,newPath)) {
            FileUtils.deleteDir(new File(oldPath));
        }
    }

    /**
     * 获取文件夹下指定渠道包文件（从文件夹一层一层向下找第一个文件，而且要求大小是0）
     *
     * @param folder 要找的文件夹，不存在返回null
     * @return 找到返回文件绝对路径，否则返回null
     */
    public static String listChannelFile(File folder) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{folder}, null, changeQuickRedirect, true, "a238f43fff8d839a147dcdbf3848aea2");
        if (proxy != null) {
            return (String) proxy.result;
        }
        if (folder == null || !folder.exists()) {
            return null;
        }
        if (folder.isDirectory()) {
            File[] listFiles = folder.listFiles();
            if (listFiles == null) {
                return null;
            }
            if (listFiles.length > 0) {
                // Only the first entry of listFiles is followed at each level, and File.listFiles
                // gives no ordering guarantee, so with several entries the branch taken depends on
                // the filesystem. Example: /c holding only d, which holds an empty file e, yields
                // /c/d/e.
                return listChannelFile(listFiles[0]);
            }
            return null;
        } else if (folder.length() == 0) {
            return folder.getAbsolutePath();
        } else {
            return null;
        }
    }

    /**
     * 获取文件夹大小
     *
     * @param file File实例
     * @return long
     */
    public static long getTotalSizeOfFiles(File file) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, "2995d43099d84805108bc7f79e6130f9");
        if (proxy != null) {
            return ((Long) proxy.result).longValue();
        }
        if (file.isFile()) {
            return file.length();
        }
        // Directories add up their children's sizes recursively, and the directory entry's own
        // length is not counted. A path that does not exist is neither a file nor listable, so it
        // adds 0.
        long j = 0;
        File[] listFiles = file.listFiles();
        if (listFiles != null) {
            for (File file2 : listFiles) {
                j += getTotalSizeOfFiles(file2);
            }
        }
        return j;
    }

    /**
     * An existing directory is accepted as is. An existing regular file at the path, or a failed
     * mkdirs, raises RuntimeException.
     */
    public static void createDir(File dir) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dir}, null, changeQuickRedirect, true, "7242d580fe4fd4df62f1b488057df972");
        if (proxy != null) {
            return;
        }
        if (dir.exists()) {
            if (dir.isFile()) {
                throw new RuntimeException("create dir failed: path is a file");
            }
            return;
        }else if (!dir.mkdirs()) {
            throw new RuntimeException("create dir failed: " + dir.getPath());
        }
    }

    /**
     * Judges a file broken when five sampled blocks all read as zero bytes. Returns false for
     * null, missing, empty or too small files, and when reading throws an IOException.
     */
    public static boolean checkFileContentBroken(File file) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, "ad0119ad243b8e12cc2e2ed9f8a1a70c");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (file == null || !file.exists()) {
            return false;
        }
        boolean broken = false;
        RandomAccessFile randomAccessFile = null;
        try {
            long length = file.length();
            if (length <= 0) {
                return false;
            }
            // The sample size starts at 1024 and is divided by 4 until it fits. For a 3000-byte
            // file, quarter = 750, so 1024 shrinks to 256. For a 3-byte file, quarter = 0 and it
            // shrinks to 0, which returns false.
            int sampleSize = 1024;
            long quarter = length / 4;
            long sampleLength;
            // shrink the sample size until it fits into a quarter of the file
            while (true) {
                sampleLength = sampleSize;
                if (sampleLength <= quarter) {
                    break;
                }
                sampleSize /= 4;
            }
            if (sampleSize == 0) {
                return false;
            }
            byte[] zeros = new byte[sampleSize];
            byte[] sample = new byte[sampleSize];
            // Start points are the beginning of each quarter plus one sample length before the
            // end. For a 4096-byte file, quarter = 1024 and the sample stays 1024, giving 0, 1024,
            // 2048, 3072 and 3071.
            long[] offsets = {0, quarter, quarter * 2, quarter * 3, (length - 1) - sampleLength};
            // The fixed seed makes the jitter sequence the same on every call, so a given file is
            // always sampled at the same offsets.
            Random random = new Random(1);
            boolean allZero = true;
            // nextInt needs an int bound, so a quarter above Integer.MAX_VALUE, which means a file
            // larger than about 8 GiB, is capped.
            int jitterBound = quarter < Integer.MAX_VALUE ? (int) quarter : Integer.MAX_VALUE;
            if (jitterBound <= 0) {
                return false;
            }
            randomAccessFile = new RandomAccessFile(file, "r");
            int zeroSamples = 0;
            // the file counts as broken when all five samples are zero-filled
            for (int k = 0; k < 5; k++) {
                int jitter = random.nextInt(jitterBound);
                // The last sample moves backward by the jitter, and only when its offset exceeds
                // the jitter, so it does not go below zero; the first four samples move forward.
                if (k == 4) {
                    long lastOffset = offsets[k];
                    long backJitter = jitter;
                    offsets[k] = lastOffset > backJitter ? offsets[k] - backJitter : offsets[k];
                } else {
                    offsets[k] = offsets[k] + jitter;
                }
                long offset = offsets[k];
                if (offset < 0) {
                    offsets[k] = 0;
                }
                // The clamp keeps each sample of sampleLength bytes inside the file.
                long maxOffset = (length - sampleLength) - 1;
                if (offset > maxOffset) {
                    offsets[k] = maxOffset;
                }
                randomAccessFile.seek(offsets[k]);
                randomAccessFile.read(sample);
                // zeros is never filled, so this counts samples that read as all zero bytes.
                if (Arrays.equals(sample, zeros)) {
                    zeroSamples++;
                }
            }
            if (zeroSamples != 5) {
                allZero = false;
            }
            broken = allZero;
        } catch (IOException e) {
        } catch (Throwable th) {
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e2) {
                }
            }
            throw th;
        }
        // Closes the file on the normal and IOException paths; the Throwable branch above closes
        // it before rethrowing.
        if (randomAccessFile != null) {
            try {
                randomAccessFile.close();
            } catch (IOException e3) {
            }
        }
        return broken;
    }
}
