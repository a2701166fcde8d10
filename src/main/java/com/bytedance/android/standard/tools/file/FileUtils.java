/*
 * Static file helpers for Android: directory clearing and deletion, size totals, MD5 of file
 * contents, image kind from the leading bytes, whole-file reads and stream-to-file copies, plus
 * storage-state and process-name lookups. Directory clearing and deletion go through
 * clearDirectoryExcept and deleteRecursively, which throw IOException at the first entry that will
 * not go. The read and copy helpers report failure as null or false instead. copyFile chains
 * openStream into copyStreamToFile, which takes over the stream and closes it; no state is shared
 * between calls.
 */
package com.bytedance.android.standard.tools.file;

import android.content.Context;
import android.os.Environment;


import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Set;

/** File helpers of the standard tools library: directories, copies, digests and image sniffing. */
public final class FileUtils {
    /**
     * Signatures that starts() compares against the start of a file; none may be longer than the
     * 8-byte head that getImageType reads.
     */
    private static final byte[] GIF87A = {71, 73, 70, 56, 55, 97};
    private static final byte[] GIF89A = {71, 73, 70, 56, 57, 97};
    private static final byte[] JPEG = {-1, -40, -1};
    private static final byte[] PNG = {-119, 80, 78, 71, 13, 10, 26, 10};

    public enum ImageType {
        UNKNOWN, JPG, PNG, GIF
    }

    private FileUtils() {
    }

    /** chmod-style mode bits; owner bits apply to everybody when "others" bits are set. */
    public static void setPermissions(String path, int mode) {
        if (path == null) return;
        File f = new File(path);
        boolean othersRead = (mode & 0004) != 0, othersWrite = (mode & 0002) != 0, othersExec = (mode & 0001) != 0;
        // Only owner and others bits are read. Example: mode 0644 gives setReadable(true, false)
        // so everyone may read, setWritable(true, true) so only the owner may write, and
        // setExecutable(false, true).
        f.setReadable((mode & 0400) != 0 || othersRead, !othersRead);
        f.setWritable((mode & 0200) != 0 || othersWrite, !othersWrite);
        f.setExecutable((mode & 0100) != 0 || othersExec, !othersExec);
    }

    public static String getFileExtension(String fileName) {
        if (fileName == null) return "";
        // Both separators count, so a dot in a directory name is ignored: "a.b/c" gives slash 3
        // and dot 1, so the result is empty, while "x.tar.gz" gives "gz".
        int slash = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
        int dot = fileName.lastIndexOf('.');
        return dot > slash ? fileName.substring(dot + 1) : "";
    }

    /** Hex MD5 of the file's bytes, or null when it cannot be read. */
    public static String getFileDigest(String filePath) {
        if (filePath == null) return null;
        // Any failure, such as a missing file or an unavailable algorithm, lands in the catch and
        // yields null; the stream is closed either way.
        try (InputStream in = new BufferedInputStream(new FileInputStream(filePath))) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) md.update(buf, 0, n);
            StringBuilder sb = new StringBuilder();
            // Each digest byte becomes two lowercase hex digits, so the 16-byte MD5 gives a
            // 32-character string.
            for (byte b : md.digest()) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /** Deletes everything inside the directory and keeps the directory. */
    public static void cleanDirectory(String dirAbsPath) throws Exception {
        clearDirectoryExcept(dirAbsPath, null);
    }

    public static void deleteDirectory(String dirAbsPath) throws Exception {
        if (dirAbsPath == null) return;
        File dir = new File(dirAbsPath);
        if (!dir.exists()) return;
        // The contents go first because File.delete only removes empty directories; a missing
        // directory returns quietly instead of throwing.
        cleanDirectory(dirAbsPath);
        if (!dir.delete()) throw new IOException("cannot delete " + dirAbsPath);
    }

    /** Deletes the entries of the folder whose names are not in the set. */
    public static void clearDirectoryExcept(String targetFolder, Set<String> fileNameSet) throws Exception {
        if (targetFolder == null) return;
        File[] children = new File(targetFolder).listFiles();
        // listFiles returns null when the path is missing or is not a directory, and that counts
        // as nothing to clear.
        if (children == null) return;
        for (File child : children) {
            // Names are compared exactly and only against direct children; a kept entry keeps its
            // whole subtree.
            if (fileNameSet != null && fileNameSet.contains(child.getName())) continue;
            deleteRecursively(child);
        }
    }

    /** Keeps only the named entries of the folder. */
    public static void retainFiles(String targetFolder, Set<String> fileNameSet) throws Exception {
        clearDirectoryExcept(targetFolder, fileNameSet);
    }

    private static void deleteRecursively(File f) throws IOException {
        File[] children = f.listFiles();
        // Children go first so each directory is empty by the time it is deleted; the first entry
        // that cannot be deleted stops the walk with an IOException.
        if (children != null) for (File c : children) deleteRecursively(c);
        if (f.exists() && !f.delete()) throw new IOException("cannot delete " + f);
    }

    public static long getFileSize(File file, boolean recursive) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File c : children) {
                // Without recursive, only files directly inside are summed: a directory holding a
                // 10-byte file and a subdirectory with a 5-byte file gives 10, or 15 when
                // recursive.
                if (c.isFile()) total += c.length();
                else if (recursive) total += getFileSize(c, true);
            }
        }
        return total;
    }

    public static String getExternalCachePath(Context context) throws NullPointerException {
        File dir = context.getExternalCacheDir();
        if (dir == null) dir = context.getCacheDir();
        return dir.getAbsolutePath();
    }

    public static String getProcessName(Context context) throws NullPointerException {
        int pid = android.os.Process.myPid();
        android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The running process with this pid supplies the name; when none matches or the list is
        // unavailable, the package name is returned.
        if (am != null && am.getRunningAppProcesses() != null) {
            for (android.app.ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) return info.processName;
            }
        }
        return context.getPackageName();
    }

    public static boolean isExternalStorageAvailable() {
        String state = Environment.getExternalStorageState();
        // Read-only media counts as available here but not as writable below.
        return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    public static boolean isExternalStorageWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static ImageType getImageType(String path) {
        return path == null ? ImageType.UNKNOWN : getImageType(new File(path));
    }

    /** Sniffs the first bytes: GIF87a/GIF89a, JPEG (FF D8 FF) or PNG. */
    public static ImageType getImageType(File file) {
        if (file == null || !file.isFile()) return ImageType.UNKNOWN;
        byte[] head = new byte[8];
        int n;
        try (InputStream in = new FileInputStream(file)) {
            // A single read fills at most the 8-byte head; n is the count read, or -1 for an empty
            // file.
            n = in.read(head);
        } catch (IOException e) {
            return ImageType.UNKNOWN;
        }
        // The length checks keep the zero-filled tail of head out of any match; GIF is tried
        // first, then JPEG, then PNG.
        if (n >= 6 && (starts(head, GIF87A) || starts(head, GIF89A))) return ImageType.GIF;
        if (n >= 3 && starts(head, JPEG)) return ImageType.JPG;
        if (n >= 8 && starts(head, PNG)) return ImageType.PNG;
        return ImageType.UNKNOWN;
    }

    private static boolean starts(byte[] buf, byte[] sig) {
        // Compares only sig.length bytes, so buf must be at least that long.
        for (int i = 0; i < sig.length; i++) if (buf[i] != sig[i]) return false;
        return true;
    }

    public static InputStream openStream(String filePathName) {
        try {
            // A null path throws NullPointerException from the constructor and, like a missing
            // file, gives null; the caller owns and must close a returned stream.
            return new FileInputStream(filePathName);
        } catch (IOException | NullPointerException e) {
            return null;
        }
    }

    public static boolean deleteFile(File file) {
        // A file that does not exist counts as deleted and gives true; a null file gives false.
        return file != null && (!file.exists() || file.delete());
    }

    public static byte[] readBytes(String filePathName) {
        if (filePathName == null) return null;
        File f = new File(filePathName);
        if (!f.isFile()) return null;
        try (InputStream in = new FileInputStream(f)) {
            // The buffer is sized from length() up front, then filled by repeated reads until it
            // is full or the stream ends.
            byte[] out = new byte[(int) f.length()];
            int off = 0, n;
            while (off < out.length && (n = in.read(out, off, out.length - off)) > 0) off += n;
            return out;
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean copyFile(String srcFilePathName, String dstDirPathName, String dstFileName) {
        InputStream in = openStream(srcFilePathName);
        return in != null && copyStreamToFile(in, dstDirPathName, dstFileName);
    }

    /** Writes the stream to dir/name (creating the dir) and closes it. */
    public static boolean copyStreamToFile(InputStream ips, String dstDirPathName, String dstFileName) {
        if (ips == null || dstDirPathName == null || dstFileName == null) return false;
        File dir = new File(dstDirPathName);
        // The resource clause takes over ips, so it is closed on success and on each failure after
        // this point, including a directory that cannot be created.
        try (InputStream in = ips) {
            if (!dir.isDirectory() && !dir.mkdirs()) return false;
            // FileOutputStream without append truncates an existing file of the same name.
            try (OutputStream out = new FileOutputStream(new File(dir, dstFileName))) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean isFileValid(String path) {
        if (path == null) return false;
        File f = new File(path);
        // Valid means an existing regular file with at least one byte; directories and empty files
        // fail.
        return f.isFile() && f.length() > 0;
    }
}
