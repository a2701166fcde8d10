/*
 * Static helpers for local files on Android: deleting single files or whole trees, copying,
 * reading a first line, measuring sizes and free space, splitting path strings, probing
 * writability and writing text. Every public method first hands its arguments to PatchProxy
 * together with the shared quickRedirect field, and when that call returns non-null the method
 * stops there, returning the redirected value or, for void methods, returning at once. Recursive
 * deletion and directory sizing call themselves per child, getFileNameWithoutExtension builds on
 * getFileName, and copyFile relies on closeQuietly for cleanup. Most failures are printed or
 * swallowed rather than thrown, so callers learn of them only through return values.
 */
package com.bytedance.common.utility.io;

import android.os.StatFs;
import android.text.TextUtils;

import com.bytedance.common.utility.reflect.ReflectUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Locale;
import java.util.zip.ZipFile;

public final class FileUtils2 {
    /**
     * Shared static handle passed as the redirect argument to every PatchProxy.proxy call in this
     * class.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Private so the class only serves as a holder of static methods.
     */
    private FileUtils2() {
    }

    public static void deleteFile(String filePath) {
        // A non-null result means PatchProxy has taken the call, so the local body is skipped; the
        // same check opens every method below.
        if (PatchProxy.proxy(new Object[]{filePath}, null, quickRedirect, true, "c12dec75fbd13d36f702426513cfcc55") != null) {
            return;
        }
        // TextUtils.isEmpty is true for null as well, so both null and "" return before a File is
        // built.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        if (file.exists()) {
            // Only a regular file is removed; a directory at the path is left in place, and the
            // result of delete is discarded.
            if (file.isFile()) {
                file.delete();
            }
        }
    }

    public static boolean exists2(String filePath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{filePath}, null, quickRedirect, true, "8586fd7854815e02babbf15929d394e8");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Null or empty paths report false instead of reaching the File constructor, which rejects
        // null.
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        return new File(filePath).exists();
    }

    public static boolean createDirectory(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, quickRedirect, true, "86bb4ab4939e311c557906524a2c45af");
        if (result != null) {
            return (Boolean) result.result;
        }
        // mkdirs also creates missing parents; it returns false when the directory already exists
        // or cannot be made, and a null path throws from the File constructor.
        return new File(path).mkdirs();
    }

    public static boolean copyFile(File oldFile, File newFile) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{oldFile, newFile}, null, quickRedirect, true,
                "34e8683873b723bcf77db4781c06c599");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Only an existing regular source file is copied; anything else falls through to the final
        // false.
        if (oldFile.exists() && oldFile.isFile()) {
            // Refuses to replace a directory with a file.
            if (newFile.isDirectory()) {
                return false;
            }
            // Removes any existing target before the copy starts, so the output stream begins from
            // an empty file.
            if (newFile.exists()) {
                newFile.delete();
            }
            BufferedInputStream bis = null;
            BufferedOutputStream bos = null;
            try {
                // Copies in 2048-byte chunks, writing only the count each read returned; a
                // 5000-byte file goes through as 2048, 2048 and 904 bytes.
                byte[] buffer = new byte[2048];
                bis = new BufferedInputStream(
                        new FileInputStream(oldFile));
                bos = new BufferedOutputStream(
                        new FileOutputStream(newFile));
                int buff;
                while ((buff = bis.read(buffer)) != -1) {
                    bos.write(buffer, 0, buff);
                }
                // Closing on the success path lets a flush or close failure surface as an
                // IOException and a false result; the finally block then covers the paths that
                // threw earlier.
                bis.close();
                bos.flush();
                bos.close();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                closeQuietly(bis);
                closeQuietly(bos);
            }
        }
        return false;
    }

    public static boolean copyFile(String src, String dest) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{src, dest}, null, quickRedirect, true,
                "cc1ca515253fc3b71c94fa3a1624c8a1");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Builds File objects from the paths; a null string throws from the File constructor.
        return copyFile(new File(src), new File(dest));
    }

    public static String readFirstLine(String filePath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{filePath}, null, quickRedirect, true, "9a57a7781e2baba9a414a7674a101bce");
        if (result != null) {
            return (String) result.result;
        }
        // Starts as "" so that a missing or unreadable file returns an empty string; an empty file
        // returns null, because readLine gives null at end of stream.
        String line = "";
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(filePath));
            String firstLine = reader.readLine();
            reader.close();
            // Nulling the reader after the explicit close keeps the finally block from closing it
            // a second time.
            reader = null;
            line = firstLine;
        } catch (Exception e) {
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return line;
    }

    /**
     * 递归删除文件(容错处理)
     *
     * @param path 文件路径
     */
    public static void deleteRecursively(String path) {
        if (PatchProxy.proxy(new Object[]{path}, null, quickRedirect, true, "50c573fe371fa40b74818c1d9fde7063") != null) {
            return;
        }
        // No empty check here, unlike deleteFile: a null path throws from the File constructor.
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        // 如果是文件，则删除文件，并返回
        if (file.isFile()) {
            file.delete();
            return;
        }
        // 如果是目录，则遍历查询
        String[] fileList = file.list();
        // list returns null when the path cannot be listed, so nothing is removed in that case.
        if (fileList == null) {
            return;
        }
        for (String fileItem : fileList) {
            if (fileItem == null) {
                continue;
            }
            // Avoids a doubled separator: "/a/" with child "b" and "/a" with child "b" both give
            // "/a/b".
            String absolutePath = path.endsWith(File.separator) ? path + fileItem
                    : path + File.separator + fileItem;
            File fileItemObject = new File(absolutePath);
            if (fileItemObject.isFile()) {
                // 删除文件
                fileItemObject.delete();
            }
            // A child deleted by the branch above no longer reports isDirectory, so each entry is
            // handled by only one branch.
            if (fileItemObject.isDirectory()) {
                // 递归删除下级目录
                FileUtils2.deleteRecursively(absolutePath);
            }
        }
        // The directory is removed last and only disappears if it is empty by now; any child that
        // could not be deleted keeps it in place without any signal.
        file.delete();
    }

    /**
     * 递归删除目录下的文件(容错处理)
     *
     * @param path 文件路径
     */
    public static void deleteDirectoryContents(String path) {
        if (PatchProxy.proxy(new Object[]{path}, null, quickRedirect, true, "45700155cd47da61242711636a874cae") != null) {
            return;
        }

        File file = new File(path);
        // Missing paths and plain files are a no-op; unlike deleteRecursively, the top directory
        // itself is kept.
        if (!file.exists() || !file.isDirectory()) {
            return;
        }

        // 如果是目录，则遍历查询
        String[] fileList = file.list();
        if (fileList == null) {
            return;
        }

        for (String fileItem : fileList) {
            String absolutePath = path.endsWith(File.separator) ? path + fileItem
                    : path + File.separator + fileItem;
            File fileItemObject = new File(absolutePath);
            if (fileItemObject.isFile()) {
                // 删除文件
                fileItemObject.delete();
            }
            if (fileItemObject.isDirectory()) {
                // 递归删除下级目录
                FileUtils2.deleteRecursively(absolutePath);
            }
        }
    }

    public static long getFileSize(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, quickRedirect, true, "abc1ede14dacd1e0baf1648f761fe005");
        if (result != null) {
            return (Long) result.result;
        }
        long fileSize = 0;
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        File file = new File(path);

        if (!file.exists()) {
            return 0;
        }

        // The total starts from the path's own length; for a directory each child's total is added
        // by recursion, so a directory reporting 4096 with files of 10 and 20 bytes gives 4126.
        fileSize = file.length();

        if (file.isDirectory()) {
            File[] fileList = file.listFiles();
            if (fileList != null) {
                try {
                    for (File fileItem : fileList) {
                        fileSize += getFileSize(fileItem.getAbsolutePath());
                    }
                } catch (StackOverflowError e) {
                    //如果递归超限，则截断
                    e.printStackTrace();
                    return 0;
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    return 0;
                }
            }
        }

        return fileSize;
    }

    /**
     * get the filename according the path
     *
     * @param path 文件路径名
     * @return 文件名
     */
    public static String getFileName(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, quickRedirect, true, "be98e3e833c4bcc34d1ea013209c41c8");
        if (result != null) {
            return (String) result.result;
        }
        // One trailing slash is stripped first, so "/a/b/" becomes "/a/b" and yields "b".
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        int slash = path.lastIndexOf("/");
        // A slash at index 0 does not count, so "/b" is returned whole rather than as "b"; a path
        // with no slash is returned unchanged, and a null path throws.
        return (slash > 0 && slash < path.length() - 1) ? path
                .substring(slash + 1) : path;
    }

    /**
     * 获取父级目录的路径
     *
     * @param path 被获取文件路径
     * @return 父级目录路径
     */
    public static String getParentPath(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, quickRedirect, true, "593e487f097677a7e6e3fe572e366d06");
        if (result != null) {
            return (String) result.result;
        }
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        int slash = path.lastIndexOf("/");
        // "/a/b" gives "/a", "/b" gives "" because the slash sits at index 0, and "b" with no
        // slash gives null.
        return slash >= 0 ? path.substring(0, slash) : null;
    }

    public static String getFileNameWithoutExtension(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, quickRedirect, true, "ba1ca620ca1c57ed339c63aece1230dd");
        if (result != null) {
            return (String) result.result;
        }
        String fileName = getFileName(path);
        if (fileName != null && fileName.length() > 0) {
            int dot = fileName.lastIndexOf('.');
            // Requiring dot > 0 keeps names like ".profile" whole; only the last dot counts, so
            // "a.tar.gz" becomes "a.tar".
            if (dot > 0)
                fileName = fileName.substring(0, dot);
        }
        return fileName;
    }

    public static String getFileExtension(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, quickRedirect, true, "5353e2cf614f7223ff372c071484eb5d");
        if (result != null) {
            return (String) result.result;
        }
        // Takes the text after the last dot in the whole path, upper-cased in the default locale:
        // "photo.jpg" gives "JPG", while "name." and "name" give "".
        int slash = path.lastIndexOf(".");
        return (slash >= 0 && slash < path.length() - 1) ? path
                .substring(slash + 1).toUpperCase(Locale.getDefault()) : "";
    }

    public static boolean renameFile(String path, String newPathName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path, newPathName}, null, quickRedirect, true,
                "5262ad6dd315d98aac6a125dd45e43cf");
        if (result != null) {
            return (Boolean) result.result;
        }
        File src = new File(path);
        File dst = new File(newPathName);
        // A missing source returns false without trying; otherwise the boolean from renameTo is
        // the result.
        if (!src.exists()) {
            return false;
        }
        return src.renameTo(dst);
    }

    /**
     * 获取某个目录可用空间
     *
     * @return 可用空间的大小 如果目录不存在，则返回结果为 0
     */
    public static long getAvailableSpace(String dir) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dir}, null, quickRedirect, true, "8eddfd94a9914f8dcd8298aac80b4d8f");
        if (result != null) {
            return (Long) result.result;
        }

        long available = 0;
        try {
            if (!TextUtils.isEmpty(dir) && new File(dir).exists()) {
                StatFs stat = new StatFs(dir);
                // Available bytes are available blocks times block size, with the first factor
                // cast to long so the product cannot overflow int: 1,000,000 blocks of 4096 bytes
                // is 4,096,000,000, above the int maximum.
                available = ((long) stat.getAvailableBlocks() * stat
                        .getBlockSize());
            }
        } catch (Exception e) {
            // Any exception, including one from StatFs, is printed and the method returns 0.
            e.printStackTrace();
        }
        return available;
    }

    /**
     * 获取某个目录总空间
     *
     * @return 目录总空间的大小 如果目录不存在，则返回结果为 0
     */
    public static long getTotalSpace(String dir) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dir}, null, quickRedirect, true, "d7c619724facfa53da279711540b5b5b");
        if (result != null) {
            return (Long) result.result;
        }

        long available = 0;
        if (TextUtils.isEmpty(dir)) {
            return 0;
        }
        try {
            if (!TextUtils.isEmpty(dir) && new File(dir).exists()) {
                StatFs stat = new StatFs(dir);
                // Same calculation as getAvailableSpace, but with the total block count.
                available = ((long) stat.getBlockCount() * stat.getBlockSize());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return available;
    }

    /**
     * Check whether the directory of the given path is writable.
     */
    public static boolean isDirectoryWritable(File path) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{path}, null, quickRedirect, true,
                "aebec868bebd29e4a34c7b97d0e23749");
        if (patchResult != null) {
            return (Boolean) patchResult.result;
        }
        boolean result = false;

        if (path != null && path.exists()) {
            // Writability is probed by creating a hidden directory named after the current
            // millisecond and then deleting it; true comes back only if both steps succeed, and a
            // clash with an existing entry also gives false.
            String tempDirName = "." + System.currentTimeMillis();
            File tempDir = new File(path, tempDirName);
            result = tempDir.mkdir();
            if (result) {
                result = tempDir.delete();
            }
        }

        return result;
    }

    public static void setPermissions(String file, int mode) {
        // The int parameter is boxed into the argument array handed to PatchProxy.
        if (PatchProxy.proxy(new Object[]{file, new Integer(mode)}, null, quickRedirect, true, "718027f9ced42bd60a3e8c74877eb47f") != null) {
            return;
        }

        // Calls android.os.FileUtils.setPermissions through reflection with the path, the mode,
        // and -1 for both remaining arguments.
        ReflectUtils.invokeStaticMethod("android.os.FileUtils", "setPermissions", new Object[]{file, mode, -1, -1});
    }

    public static void writeStringToFile(String filePathName, String content,
                                         boolean append) {
        // The boolean travels to PatchProxy as a Byte of 1 or 0.
        if (PatchProxy.proxy(new Object[]{filePathName, content, new Byte(append ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, "46e30802b3efed61ad45f7a0ba990576") != null) {
            return;
        }

        FileWriter writer = null;
        try {
            File file = new File(filePathName);
            // Parent directories are created before the empty file when the target does not exist
            // yet.
            if (!file.exists()) {
                //如果父文件夹不存在，需要先创建
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            // With append true the text goes at the end of the file; with false the file is
            // truncated first; FileWriter uses the default charset.
            writer = new FileWriter(filePathName, append);
            writer.write(content);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    // close also flushes the written text; errors there are ignored.
                    writer.close();
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Accepts null and swallows any IOException from close, so it can sit in finally blocks
     * without masking an earlier error.
     */
    public static void closeQuietly(Closeable object) {
        if (PatchProxy.proxy(new Object[]{object}, null, quickRedirect, true, "b3488a66335a83cadbf9f4fa56dcac63") != null) {
            return;
        }
        if (object == null) {
            return;
        }

        try {
            object.close();
        } catch (IOException e) {
        }
    }

    /**
     * Same contract as the Closeable overload, for ZipFile arguments.
     */
    public static void closeQuietly(ZipFile object) {
        if (PatchProxy.proxy(new Object[]{object}, null, quickRedirect, true, "15389cc966f7ac9184c81f9cbae0aa60") != null) {
            return;
        }
        if (object == null) {
            return;
        }

        try {
            object.close();
        } catch (IOException e) {
        }
    }
}
