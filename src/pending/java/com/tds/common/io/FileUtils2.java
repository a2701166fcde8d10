package com.tds.common.io;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tds.common.log.Logger2;
import com.tds.common.log.LogEvent;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Static file and stream helpers. Some methods log and swallow errors and return false, null or
 * nothing; the ones declaring IOException pass it on to the caller.
 */
public final class FileUtils2 {
    /**
     * Every method first asks PatchProxy; a non-null result replaces the method body and is
     * returned as is.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 8 * 1024 = 8192 bytes, used both as the read chunk and as the initial capacity of in-memory
     * buffers.
     */
    public static final int BUFFER_SIZE = 8 * 1024;
    private static final String LOG_TAG = "a";
    private static final Logger2 LOGGER = Logger2.getLogger("common_log");

    /**
     * Read all data of file.
     *
     * @param file src file
     * @return file content
     */
    public static String readFile(File file) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true,
                "62af5c9cf2aa63cffce178cc71aad30a");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        // Returns null on any failure, including a missing file or a null file. An empty file
        // gives "". The stream is closed on every path.
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            return readStream(fis);
        } catch (Exception e) {
            LOGGER.d(LOG_TAG, new LogEvent(e));
        } finally {
            closeQuietly(fis);
        }
        return null;
    }

    /**
     * Reads to the end in 8192-byte chunks; a 20000-byte stream arrives as 8192 + 8192 + 3616.
     * Bytes are decoded with the platform default charset. The stream is not closed; the caller
     * owns it.
     */
    public static String readStream(InputStream is) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{is}, null, changeQuickRedirect, true,
                "09369536dec1c4d76daa16e66d15a808");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        byte[] bytes = new byte[BUFFER_SIZE];
        ByteArrayOutputStream baos = new ByteArrayOutputStream(BUFFER_SIZE);

        int result;
        // The loop ends on any read returning 0 or less, not only on -1.
        while ((result = is.read(bytes)) > 0) {
            baos.write(bytes, 0, result);
        }
        return baos.toString();
    }

    /**
     * Move file to an other path.
     *
     * @param src  source file
     * @param dest target path
     */
    public static void moveFile(File src, File dest) {
        // No result is returned, so callers cannot tell whether the move happened.
        if (PatchProxy.proxy(new Object[]{src, dest}, null, changeQuickRedirect, true,
                "e440be131e942c06bb003d2605e87a84") != null) {
            return;
        }
        // First try the normal rename.
        if (src.renameTo(dest)) {
            return;
        }

        // try to copy
        boolean success = copyFile(src, dest);
        if (success) {
            deleteFile(src);
        }
    }

    /**
     * Copy file to a special path.
     *
     * @param src  source file
     * @param dest target path
     */
    public static boolean copyFile(File src, File dest) {
        // Overwrites dest. Returns false only for an IOException, such as a missing source or an
        // unwritable dest.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{src, dest}, null, changeQuickRedirect, true,
                "d17217ad318698e992fc2f8376960e2b");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        }
        FileInputStream is = null;
        try {
            is = new FileInputStream(src);
            copyStreamToFile(is, dest);
        } catch (IOException e) {
            LOGGER.d(LOG_TAG, new LogEvent(e));
            return false;
        } finally {
            closeQuietly(is);
        }
        return true;
    }

    /**
     * Extract a zip entry to the dest file.
     *
     * @param zipFile  src zip file
     * @param zipEntry item
     * @param dest     dest file
     */
    public static void extractZipEntry(ZipFile zipFile, ZipEntry zipEntry, File dest) {
        // Failures are only logged. The ZipFile stays open; the caller closes it, for example with
        // closeZipQuietly.
        if (PatchProxy.proxy(new Object[]{zipFile, zipEntry, dest}, null, changeQuickRedirect, true,
                "d7c9e646ee33f377f05a15fe940bf820") != null) {
            return;
        }
        InputStream is = null;
        try {
            is = zipFile.getInputStream(zipEntry);
            copyStreamToFile(is, dest);
        } catch (IOException e) {
            LOGGER.d(LOG_TAG, new LogEvent(e));
        } finally {
            closeQuietly(is);
        }
    }

    /**
     * Copy inputStream to target file.
     *
     * @param is   inputStream
     * @param dest target path
     * @throws IOException target path are invalid
     */
    public static void copyStreamToFile(InputStream is, File dest) throws IOException {
        // Truncates dest before writing; see copyStreamToFileAppend for appending.
        if (PatchProxy.proxy(new Object[]{is, dest}, null, changeQuickRedirect, true,
                "e3195aaeee377dcf4b17e90f523071b4") != null) {
            return;
        }
        copyStreamToFileAppend(is, dest, false);
    }

    /**
     * Copy inputStream to target file.
     *
     * @param is   inputStream
     * @param dest target path
     * @throws IOException target path are invalid
     */
    public static void copyStreamToFileAppend(InputStream is, File dest, boolean append) throws IOException {
        // Creates dest if it is absent; append adds to its end. Only the output stream is closed
        // here. The input stays open, and exceptions still propagate after the close.
        if (PatchProxy.proxy(new Object[]{is, dest, new Byte(append ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, "6ac68269630887f8ec6a30f52c2779dd") != null) {
            return;
        }
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(dest, append);
            copyStream(is, os);
        } finally {
            closeQuietly(os);
        }
    }

    /**
     * Copy file to outputStream.
     *
     * @param src file
     * @param os  outputStream
     * @throws IOException src file are invalid
     */
    public static void copyFileToStream(File src, OutputStream os) throws IOException {
        // Closes the input it opens itself; os is left open for the caller.
        if (PatchProxy.proxy(new Object[]{src, os}, null, changeQuickRedirect, true,
                "82a99a272c63941e22509b56c0bb9723") != null) {
            return;
        }
        FileInputStream is = null;
        try {
            is = new FileInputStream(src);
            copyStream(is, os);
        } finally {
            closeQuietly(is);
        }
    }

    /**
     * Copy inputStream to outputStream.
     *
     * @param is input stream
     * @param os output stream
     * @throws IOException inputStream read exception or outputStream write exception
     */
    public static void copyStream(InputStream is, OutputStream os) throws IOException {
        // Neither stream is closed or flushed here; both belong to the caller.
        if (PatchProxy.proxy(new Object[]{is, os}, null, changeQuickRedirect, true,
                "d3aa24aa3930968a897632c2d1865a14") != null) {
            return;
        }
        byte b[] = new byte[BUFFER_SIZE];
        int result = -1;
        while ((result = is.read(b)) > 0) {
            os.write(b, 0, result);
        }
    }

    /**
     * Write data to file.
     *
     * @param file data will be written in
     * @param data will write to data
     */
    public static void writeStringToFile(File file, String data) {
        // Overwrites the file with bytes in the default charset. The file is opened before
        // encoding, so a null data is logged and leaves the file truncated to empty.
        if (PatchProxy.proxy(new Object[]{file, data}, null, changeQuickRedirect, true,
                "2beb4bdc14a1ea4b345e533dc2f9e51f") != null) {
            return;
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(data.getBytes());
        } catch (Exception e) {
            LOGGER.d(LOG_TAG, new LogEvent(e));
        } finally {
            closeQuietly(fos);
        }
    }

    /**
     * Close stream quietly
     *
     * @param closeable closeable
     */
    public static void closeQuietly(Closeable closeable) {
        // Null is ignored. Only IOException is logged; runtime exceptions from close still
        // propagate.
        if (PatchProxy.proxy(new Object[]{closeable}, null, changeQuickRedirect, true,
                "aca09d821b5af1c7382758ca5130567b") != null) {
            return;
        }
        try {
            if (null != closeable) {
                closeable.close();
            }
        } catch (IOException e) {
            LOGGER.d(LOG_TAG, new LogEvent(e));
        }
    }

    /**
     * Close ZipFile quietly.
     *
     * @param file zipFile
     */
    public static void closeZipQuietly(ZipFile file) {
        if (PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true,
                "b4a5c6726a51f48ec141d3d3cae6b112") != null) {
            return;
        }
        try {
            if (null != file) {
                file.close();
            }
        } catch (IOException e) {
            LOGGER.d(LOG_TAG, new LogEvent(e));
        }
    }

    /**
     * Create directory
     *
     * @param path directory path
     * @return the path create success.
     */
    public static boolean createDirectory(String path) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true,
                "1314fef797e02c06cbc14291e0806cc8");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        }
        // Null or empty path returns false without touching the file system.
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        return createDirectory(new File(path));
    }

    /**
     * Create directory
     *
     * @param dir directory
     * @return the dir path create success.
     */
    public static boolean createDirectory(File dir) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dir}, null, changeQuickRedirect, true,
                "b64e3bfab91a2d90372d85ae4fb0ba2c");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        }
        if (null == dir) {
            return false;
        }
        // True if the path already is a directory or mkdirs created it with its parents. False if
        // the path exists as a plain file.
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * Delete directory.
     *
     * @param dir target path
     * @return true if file delete successfully;otherwise return false.
     */
    public static boolean deleteDirectory(File dir) {
        // Depth-first, so each directory is emptied before its own delete. A plain file has no
        // listing and is deleted directly. Only the top-level delete decides the result; failed
        // child deletes are ignored. A null dir throws.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dir}, null, changeQuickRedirect, true,
                "b1cc36f3c77f5b8dac16c8a1c4b43651");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        }
        File[] files = dir.listFiles();
        if (null != files) {
            for (File file : files) {
                deleteDirectory(file);
            }
        }

        return dir.delete();
    }

    /**
     * Delete file.
     *
     * @param filePath target path
     * @return true if file delete successfully;otherwise return false.
     */
    public static boolean deleteFile(String filePath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{filePath}, null, changeQuickRedirect, true,
                "f538587f399d7223144b810efa93402d");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        }
        // A null path throws from the File constructor.
        return deleteFile(new File(filePath));
    }

    /**
     * Delete file.
     *
     * @param file target file
     * @return true if file delete successfully;otherwise if file not exist return true too;otherwise return false.
     */
    public static boolean deleteFile(File file) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true,
                "21086b1884902786f1f7e699e003eb52");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        }
        // Directories and missing paths are left alone and still report true.
        if (file.isFile()) {
            return file.delete();
        }
        return true;
    }

}
