/*
 * Static file helpers for creating directories, querying sizes, deleting recursively, copying
 * streams and unpacking an APK's entries into a directory. Deletion comes in two styles:
 * deleteFile and deleteDirectory only log failures, while deleteTree reports them through its
 * boolean result and stops at the first failure. extractDexFiles writes entries through
 * copyStreamToFile and copyStream and builds a colon-separated list of the extracted classes*.dex
 * paths. copyFile and copyFileSucceeded signal success with a null error string. Each method first
 * offers its arguments to PatchProxy.proxy and returns that call's non-null result instead of
 * running its body.
 */
package com.bytedance.thanos.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.nio.channels.FileChannel;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FileUtils2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String logTag = "ThanosFileUtils";

    /**
     * Returns null only when dir is null. Otherwise it returns the path after mkdirs has been
     * tried for a missing directory and any missing parents.
     */
    public static String ensureDirectoryPath(File dir) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dir}, null, changeQuickRedirect, true,
                "887133889b434f4c4b8a58b24f5573c8");
        if (result != null) {
            return (String) result.result;
        }
        if (dir == null) {
            return null;
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }

    /**
     * When isExternalFirst is set and external storage is mounted, uses the app's external files
     * dir for dirName. In every other case, including a null external dir or an exception while
     * querying it, it falls back to <internal files dir>/dirName. Either way the directory is
     * created through ensureDirectoryPath. Example: dirName "test_free_space" with isExternalFirst
     * false gives <filesDir>/test_free_space.
     */
    @SuppressWarnings("unused")
    public static String getFilesDirPath(Context context, String dirName, boolean isExternalFirst) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, dirName,
                        new Byte(isExternalFirst ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true,
                "4aaa7ac74b7c45ecfb0ad8281ffd1260");
        if (result != null) {
            return (String) result.result;
        }
        try {
            if (isExternalFirst) {
                String state = Environment.getExternalStorageState();
                if (Environment.MEDIA_MOUNTED.equals(state)) {
                    File dir = context.getExternalFilesDir(dirName);
                    if (dir != null) {
                        return ensureDirectoryPath(dir);
                    }
                }
            }
        } catch (Exception e) {
            // Errors from the external branch are only logged, so the internal fallback below
            // still runs.
            LogUtils2.error(logTag, "getFilesDir failed", e);
        }
        return ensureDirectoryPath(new File(context.getFilesDir(), dirName)); // 无法获取外部存储路径，只能使用内部存储路径
    }

    // 获取文件大小（单位：MB）
    @SuppressWarnings("unused")
    public static float getFileSizeMb(File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true,
                "f0cab252561145b6061da08f7579f191");
        if (result != null) {
            return (Float) result.result;
        }
        if (file == null || !file.exists()) {
            return 0f;
        }
        // Two divisions by 1024 turn bytes into megabytes as a float; for example, 5,242,880 bytes
        // gives 5.0. A null or missing file gives 0.
        return file.length() / 1024f / 1024f;
    }

    public static long getFileLength(File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true,
                "2de8c804ab83debd8a28c41ae11c9e28");
        if (result != null) {
            return (Long) result.result;
        }
        // A null file, a missing path and a directory all report 0.
        return file != null && file.isFile() ? file.length() : 0L;
    }

    public static void deleteFilePath(String path) {
        if (PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true,
                "5bec87da8f563a0f2f80a05c12f1938e") != null) {
            return;
        }
        // Null or empty paths are ignored, so no File is built from them.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        deleteFile(new File(path));
    }

    public static void deleteFile(File file) {
        if (PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true,
                "6f0a1cd219fdd242bee65c07f70fc418") != null) {
            return;
        }
        if (file == null) {
            return;
        }
        // A missing file is a no-op. The delete result is only logged and never thrown, so callers
        // cannot detect a failure.
        if (file.exists()) {
            if (!file.delete()) {
                LogUtils2.verbose(logTag, "safeDeleteFile failed : " + file.getAbsolutePath());
            } else {
                LogUtils2.warn(logTag, "safeDeleteFile success : " + file.getAbsolutePath());
            }
        }
    }

    public static void deleteDirectoryPath(String dirPath) {
        if (PatchProxy.proxy(new Object[]{dirPath}, null, changeQuickRedirect, true,
                "5ef545b26364590a262db55ac5bceb4c") != null) {
            return;
        }
        // dirPath must not be null, because the File constructor throws NullPointerException on
        // null.
        File dir = new File(dirPath);
        deleteDirectory(dir);
    }

    /**
     * Works depth-first: it deletes the files inside, recurses into subdirectories, and deletes
     * the directory itself last, because File.delete only removes an empty directory. Missing
     * paths and non-directories are ignored. A null listing leaves the directory untouched.
     */
    public static void deleteDirectory(File dir) {
        if (PatchProxy.proxy(new Object[]{dir}, null, changeQuickRedirect, true,
                "364e028a9fb2004e24d6d60547116622") != null) {
            return;
        }
        if (dir == null || !dir.exists() || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                deleteFilePath(file.getAbsolutePath());
            } else if (file.isDirectory()) {
                deleteDirectory(file);
            }
        }
        // Deleted after its children, so any child that could not be deleted makes this delete
        // fail too, and that failure is only logged.
        deleteFilePath(dir.getAbsolutePath());
    }

    public static void flushQuietly(Writer writer) {
        if (PatchProxy.proxy(new Object[]{writer}, null, changeQuickRedirect, true,
                "04a1d3c78d06de1382444dfee20078ea") != null) {
            return;
        }
        if (writer == null) {
            return;
        }
        // Any Throwable from flush is logged and swallowed, so cleanup code can call this without
        // its own try block.
        try {
            writer.flush();
        } catch (Throwable throwable) {
            LogUtils2.error(logTag, "safeFlush failed : " + writer, throwable);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (PatchProxy.proxy(new Object[]{closeable}, null, changeQuickRedirect, true,
                "0e7e779f325071993901c814bc7a345a") != null) {
            return;
        }
        if (closeable == null) {
            return;
        }
        // Same pattern as flushQuietly: null is ignored, and any Throwable from close is logged
        // rather than rethrown.
        try {
            closeable.close();
        } catch (Throwable throwable) {
            LogUtils2.error(logTag, "safeCloseIO failed : " + closeable, throwable);
        }
    }

    /**
     * Returns true when the usable space of the files directory is smaller than the installed base
     * APK found at applicationInfo.sourceDir; a -1 from getFilesDirFreeSpace also yields true. If
     * the package info cannot be read or the APK file is missing, it throws a RuntimeException
     * instead of returning a boolean.
     */
    @SuppressWarnings("unused")
    public static boolean isSpaceNotEnough(Context context, boolean isExternalFirst) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context,
                        new Byte(isExternalFirst ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true,
                "dae41eefe1626dba8073dce05d07b0d7");
        if (result != null) {
            return (Boolean) result.result;
        }
        long freeSpace = getFilesDirFreeSpace(context, isExternalFirst);
        LogUtils2.debug(logTag, "patch freeSpace: " + freeSpace);

        File baseApkFile = null;
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            String path = packageInfo.applicationInfo.sourceDir; // 基准包的apk绝对路径
            baseApkFile = new File(path);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils2.error(logTag, "isSpaceNotEnough failed. ", e);
        }

        if (baseApkFile == null || !baseApkFile.exists()) {
            throw new RuntimeException("baseApkFile is not exists!!!");
        }

        LogUtils2.debug(logTag, "patch baseApk length: " + baseApkFile.length());

        return freeSpace < baseApkFile.length();
    }

    /**
     * Measures usable space in the parent of the probe directory test_free_space, which is the
     * files directory on the chosen storage. getFilesDirPath creates the probe directory as a side
     * effect. Returns -1 when the parent path is empty or ensureDirectoryPath returns an empty
     * path.
     */
    @SuppressWarnings("SameParameterValue")
    private static long getFilesDirFreeSpace(Context context, boolean isExternalFirst) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context,
                        new Byte(isExternalFirst ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true,
                "5fb35c4f17d622546305cdf4b1137e40");
        if (result != null) {
            return (Long) result.result;
        }
        String filesDirPath = getFilesDirPath(context,
                "test_free_space", isExternalFirst); // .../xxx/xxx/test_free_space
        // Taking the parent strips the probe name: <filesDir>/test_free_space becomes <filesDir>.
        filesDirPath = new File(filesDirPath).getParent();
        if (TextUtils.isEmpty(filesDirPath)) {
            return -1;
        }
        LogUtils2.debug(logTag, "getFilesDirFreeSpace: path: " + filesDirPath);
        File file = new File(filesDirPath);
        if (TextUtils.isEmpty(ensureDirectoryPath(file))) {
            return -1;
        }
        return file.getUsableSpace();
    }

    /**
     * Returns null on success and an error text otherwise, so callers test for null;
     * copyFileSucceeded does exactly that. An existing destination is deleted first, and its
     * parent directories are created.
     */
    public static String copyFile(String sourcePath, String destPath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sourcePath, destPath}, null, changeQuickRedirect, true,
                "020dbaf86090f0a66cdd8b07ef7d4e76");
        if (result != null) {
            return (String) result.result;
        }
        if (sourcePath == null || destPath == null) {
            return "src == null || destPath == null";
        }

        File dest = new File(destPath);
        if (dest.exists()) {
            dest.delete();
        }
        ensureDirectoryPath(dest.getParentFile());

        FileChannel source = null;
        FileChannel destination = null;
        try {
            source = new FileInputStream(sourcePath).getChannel();
            destination = new FileOutputStream(dest).getChannel();
            source.transferTo(0, source.size(), destination);
            return null;
        } catch (Exception e) {
            String error = e.getMessage();
            LogUtils2.error(logTag, "copy file failed", e);
            return error;
        } finally {
            // Both channels are closed here whether or not the copy succeeded. A failure while
            // closing is logged and does not change the value already being returned.
            try {
                if (source != null) {
                    source.close();
                }
                if (destination != null) {
                    destination.close();
                }
            } catch (IOException e) {
                LogUtils2.error(logTag, "copy file failed", e);
            }
        }
    }

    public static boolean copyFileSucceeded(String sourcePath, String destPath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sourcePath, destPath}, null, changeQuickRedirect, true,
                "262a00a6d5dd7f63fe30fb9ae843d84f");
        if (result != null) {
            return (Boolean) result.result;
        }
        String ret = copyFile(sourcePath, destPath);
        return ret == null;
    }

    /**
     * Detects a link by comparing the absolute path with the canonical path, which resolves
     * symbolic links and '.' and '..' segments. Any difference counts, including one caused only
     * by such segments. Example: a link /d/a pointing to /d/b compares /d/a with /d/b and gives
     * true. An IOException while resolving gives false.
     */
    public static boolean isSymlink(File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true,
                "fbaf772116c05f793074f48b4388ed5f");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (file == null) {
            return false;
        }
        String originPath = file.getAbsolutePath();
        String cannonPath = null;
        try {
            cannonPath = file.getCanonicalPath();
        } catch (IOException e) {
            return false;
        }
        return !originPath.equals(cannonPath);
    }

    /**
     * Deletes a file or a whole tree and returns true only if everything was removed. It stops at
     * the first child that cannot be deleted and returns false, leaving the remaining entries in
     * place. file must not be null, and a path that does not exist counts as deleted.
     */
    public static boolean deleteTree(File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true,
                "c73bf80f10754c2731519bef90b02da9");
        if (result != null) {
            return (Boolean) result.result;
        }
        // exists() follows links, so a dangling symbolic link reports false here. The isSymlink
        // check catches that case so the link entry itself is still removed.
        if (!file.exists()) {
            if (isSymlink(file)) {
                try {
                    file.delete();
                } catch (Throwable e) {
                    return false;
                }
            }
            return true;
        }
        if (file.isFile()) {
            return file.delete();
        }
        File[] files = file.listFiles();
        // A null listing means the directory could not be read; deleting it directly then succeeds
        // only if it is empty.
        if (files == null) {
            return file.delete();
        }
        for (File subFile : files) {
            if (!deleteTree(subFile)) {
                return false;
            }
        }
        return file.delete();
    }

    /**
     * Deletes, through deleteTree, every child of dir whose name does not start with
     * exceptFilePrefixName; matching children are kept. Example: prefix "keep" spares "keep.apk"
     * and "keep_dir" but removes "old.apk". dir and the prefix must be non-null, a dir that is not
     * a directory is a no-op, and deleteTree results are ignored.
     */
    public static void deleteFilesExcept(File dir, String exceptFilePrefixName) {
        if (PatchProxy.proxy(new Object[]{dir, exceptFilePrefixName}, null, changeQuickRedirect, true,
                "ac51fb260145f7e554b53da6c17aea3e") != null) {
            return;
        }
        if (!dir.isDirectory()) {
            return;
        }

        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }

        for (File child : children) {
            if (child == null) {
                continue;
            }
            if (!child.getName().startsWith(exceptFilePrefixName)) {
                deleteTree(child);
            }
        }
    }

    /**
     * Synchronized on the class, so two calls through this method never clear at the same time.
     * Internally, it clears every subdirectory of the files directory's parent, the files
     * directory included, except one named lib. When external storage is mounted, it also clears
     * every subdirectory next to the external temp dir.
     */
    @SuppressWarnings("unused")
    public static synchronized void clearCacheDirs(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
                "2b9264d878ff33bf33cca063c079b5b2") != null) {
            return;
        }
        clearSiblingFiles(context.getFilesDir(), true);
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            clearSiblingFiles(context.getExternalFilesDir("temp"), false);
        }
    }

    @SuppressWarnings("unused")
    public static void closeZipFile(ZipFile zipFile) {
        if (PatchProxy.proxy(new Object[]{zipFile}, null, changeQuickRedirect, true,
                "2eddabf5dbb19e1de682e7041185497b") != null) {
            return;
        }
        if (zipFile == null) {
            return;
        }
        try {
            zipFile.close();
        } catch (Throwable ignored) {

        }
    }

    /**
     * Unpacks every APK entry except res/, assets/, lib/, resources.arsc and AndroidManifest.xml
     * into targetDir, keeping the entry paths. It returns the extracted classes*.dex paths joined
     * by ':', with targetDir appended last. Example: classes.dex and classes2.dex into /t give
     * "/t/classes.dex:/t/classes2.dex:/t". Any failure appends a reason to err and returns the
     * empty string; files extracted before the failure stay on disk.
     */
    public static String extractDexFiles(File apkFile, File targetDir, StringBuilder err) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{apkFile, targetDir, err}, null, changeQuickRedirect,
                true, "370aed9cf6cfd5c3a66fd8fd5721bfb4");
        if (result != null) {
            return (String) result.result;
        }
        if (!(apkFile.exists() && apkFile.isFile())) {
            err.append("extractDexFilesToTargetDirectory: apkFile not exist or not a file");
            return "";
        }

        // A targetDir that exists as a plain file cannot hold the entries, so extraction stops
        // here.
        if (targetDir.exists() && !targetDir.isDirectory()) {
            err.append("extractDexFilesToTargetDirectory: target directory not exist");
            return "";
        }

        if (!targetDir.exists() && !targetDir.mkdirs()) {
            err.append("extractDexFilesToTargetDirectory: target directory not exist");
            return "";
        }

        ZipFile zipFile = null;
        StringBuilder dexPathsBuilder = new StringBuilder();
        try {
            zipFile = new ZipFile(apkFile);
            // The trailing separator makes the containment check below exact: a prefix of /t/dex/
            // does not accept /t/dex2/x.
            String targetDirPath = targetDir.getCanonicalPath() + File.separator;
            Enumeration<? extends ZipEntry> iterator = zipFile.entries();
            while (iterator.hasMoreElements()) {
                ZipEntry entry = iterator.nextElement();
                String name = entry.getName();
                // 无需解压的文件直接跳过
                if (TextUtils.isEmpty(name)
                        || name.startsWith("res/")
                        || name.startsWith("assets/")
                        || name.startsWith("lib/")
                        || name.equals("resources.arsc")
                        || name.equals("AndroidManifest.xml")) {
                    continue;
                }
                File targetFile = new File(targetDir, name);
                // Rejects any entry whose path, once '..' segments and links are resolved, leaves
                // targetDir. For example, "../x.dex" resolves outside the directory and aborts the
                // whole extraction.
                if (!targetFile.getCanonicalPath().startsWith(targetDirPath)) {
                    err.append("extract ").append(name).append(" failed: entry is outside target directory");
                    return "";
                }
                File targetParentFile = targetFile.getParentFile();
                if (!targetParentFile.exists()) {
                    if (!targetParentFile.mkdirs()) {
                        err.append("extract ").append(name).append(" failed: madirs failed");
                        return "";
                    }
                }
                try {
                    // The copied byte count must equal the size the entry declares, or the
                    // extraction fails.
                    long size = entry.getSize();
                    long fileLength = copyStreamToFile(zipFile.getInputStream(entry), targetFile);
                    if (fileLength != size) {
                        err.append("extractDexFilesToTargetDirectory: copy failed, copied length != file length, ")
                                .append("copied len: ").append(fileLength).append(", ")
                                .append("file len: ").append(size).append(", ")
                                .append("fileName: ").append(name);
                        return "";
                    }
                    // Only entries whose full name starts with classes and ends with .dex join the
                    // path list. Other extracted files, such as META-INF entries, stay in
                    // targetDir without being listed.
                    if (name.startsWith("classes") && name.endsWith(".dex")) {
                        dexPathsBuilder.append(targetFile.getAbsolutePath()).append(":");
                    }
                } catch (Throwable e) {
                    err.append("extractDexFilesToTargetDirectory failed: ").append(e.getMessage());
                    return "";
                }
            }
            // dexPathsBuilder append targetDir
            if (dexPathsBuilder.length() > 0) {
                dexPathsBuilder.append(targetDir.getAbsolutePath());
            } else {
                err.append("extractDexFilesToTargetDirectory failed: dex path is empty.");
                return "";
            }
        } catch (IOException e) {
            err.append("extractDexFilesToTargetDirectory failed: ").append(e.getMessage());
            return "";
        } finally {
            closeZipFile(zipFile); // 因 zipFile 打开成功，调用 close 后，所有关联资源都会关闭
        }

        return dexPathsBuilder.toString();
    }

    /**
     * FileOutputStream creates or truncates targetFile, and copyStream closes both streams.
     */
    private static long copyStreamToFile(InputStream inputStream, File targetFile) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inputStream, targetFile}, null, changeQuickRedirect,
                true, "4b513cf792dacc79c4f33ec41862a030");
        if (result != null) {
            return (Long) result.result;
        }
        return copyStream(new BufferedInputStream(inputStream),
                new BufferedOutputStream(new FileOutputStream(targetFile)));
    }

    /**
     * Copies in 8192-byte chunks until read stops returning a positive count, and returns the
     * number of bytes written. Both streams are closed in finally even when a read or write
     * throws, so callers must not reuse them.
     */
    private static long copyStream(BufferedInputStream inputStream, BufferedOutputStream outputStream) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inputStream, outputStream}, null, changeQuickRedirect,
                true, "f4617df911f3fcf26145c128b9971712");
        if (result != null) {
            return (Long) result.result;
        }
        try {
            long totalCount = 0;

            byte[] buffer = new byte[8192];
            int count;
            while ((count = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, count);
                totalCount += count;
            }
            outputStream.flush();
            return totalCount;
        } finally {
            closeQuietly(inputStream);
            closeQuietly(outputStream);
        }
    }

    /**
     * Calls deleteDirectory on every child of dir's parent, dir itself included; with
     * ignoreLibraryDir, a child named exactly lib is kept. Plain files in the parent survive
     * because deleteDirectory skips non-directories. A null dir, a missing parent or an unreadable
     * parent is a no-op.
     */
    private static void clearSiblingFiles(File dir, boolean ignoreLibraryDir) {
        if (PatchProxy.proxy(new Object[]{dir, new Byte(ignoreLibraryDir ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, "cd57ba5a727b463f3ded6f434a5befc6") != null) {
            return;
        }
        if (dir == null) {
            return;
        }
        File parent = dir.getParentFile();
        if (parent == null || !parent.exists()) {
            return;
        }
        File[] children = parent.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (!ignoreLibraryDir || !TextUtils.equals(child.getName(), "lib")) {
                deleteDirectory(child);
            }
        }
    }
}
