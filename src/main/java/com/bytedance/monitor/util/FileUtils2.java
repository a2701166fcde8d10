/*
 * Small file helpers that close a Closeable or ZipFile while ignoring failures, create a directory
 * path, and set a file's mode through MethodInvoker. Each method first offers its arguments to
 * PatchProxy.proxy and skips its own work when that call returns a non-null result.
 */
package com.bytedance.monitor.util;

import com.bytedance.monitor.util.jni.MethodInvoker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Closeable;
import java.io.File;
import java.util.zip.ZipFile;

public class FileUtils2 {
    public static ChangeQuickRedirect patchRedirect;

    private FileUtils2() {
    }

    /**
     * Null is ignored, and any Throwable from close, Errors included, is swallowed, so a failed
     * close is never reported to the caller.
     */
    public static void closeQuietly(final Closeable paramCloseable) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{paramCloseable}, null, patchRedirect, true, "74f0d149ec3822b34f19cf18d334bbdb");
        if (patchProxyResult != null) {
            return;
        }
        if (paramCloseable != null) {
            try {
                paramCloseable.close();
            } catch (Throwable e) {
            }
        }
    }

    public static void closeQuietly(final ZipFile paramZipFile) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{paramZipFile}, null, patchRedirect, true, "9d6b9060f01fa9e3f6d61caa24533d96");
        if (patchProxyResult == null) {
            if (paramZipFile == null) {
                return;
            }
            try {
                paramZipFile.close();
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Creates target and any missing parents. File.mkdirs also returns false when the directory
     * already exists, so false alone does not mean the path is unusable.
     */
    public static boolean makeDirs(final String target) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{target}, null, patchRedirect, true, "7bc13da19b1df9912596f651b16406ce");
        if (patchProxyResult != null) {
            return (Boolean) patchProxyResult.result;
        }
        return new File(target).mkdirs();
    }

    /**
     * fileMode is boxed into the argument array and the two -1 values fill the uid and gid slots.
     * Nothing is returned, so the caller cannot tell whether the call took effect.
     */
    public static void setPermissions(final String str, final int fileMode) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{str, new Integer(fileMode)}, null, patchRedirect, true, "d684f7d2f746570e4bc2505dc325b56b");
        if (patchProxyResult != null) {
            return;
        }
        // Calls the hidden android.os.FileUtils.setPermissions(path, mode, uid, gid) by reflection
        MethodInvoker.invokeStatic("android.os.FileUtils", "setPermissions", new Object[]{
                str,
                fileMode,
                -1,
                -1});
    }
}
