/*
 * Packs and unpacks zip archives through SafeFile paths. compress walks the given paths and writes
 * each file through the recursive addToZip. decompress extracts a ZipFile into a directory,
 * rejects any entry whose canonical path falls outside it, and on any failure removes the
 * directory with deleteDirectory. unzip extracts from a stream and skips entries with empty names
 * or names containing "../".
 */
package bytedance.io;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import bytedance.io.exception.PathException;
import bytedance.util.BuildVersions;

public class ZipUtils {


    public static SafeFile compress(String targetDir, String targetName, List<String> resPaths) throws IOException, PathException {
        // An empty list returns null and creates no archive; a null list throws
        // NullPointerException here.
        if (resPaths.isEmpty()) {
            return null;
        }
        // The target is a plain join, so targetDir "/data/out" and targetName "a.zip" give
        // "/data/out/a.zip".
        SafeFile targetSafe = new SafeFile(targetDir + File.separator + targetName);
        // The mkdirs result is not checked; if the directories are still missing, opening the
        // stream below fails with FileNotFoundException.
        if (targetSafe.getParentSafe() != null) {
            targetSafe.getParentSafe().mkdirs();
        }
        ZipOutputStream zos = null;
        try {
            zos = new ZipOutputStream(new BufferedOutputStream(new SafeFileOutputStream(targetSafe)));

            // Paths that do not exist are skipped without error. A directory "logs" holding
            // "a.txt" becomes the entry "logs/a.txt", and a plain file is stored under its own
            // name at the archive root.
            for (String resPath : resPaths) {
                SafeFile safeFile = new SafeFile(resPath);

                if (!safeFile.exists()) {
                    continue;
                }
                if (safeFile.isDirectory()) {
                    addToZip(zos, safeFile, safeFile.getName() + File.separator);
                } else {
                    addToZip(zos, safeFile, "");
                }
            }
            zos.flush();
        } finally {
            if (zos != null) {
                try {
                    // closeEntry ends the last open entry before close finishes the archive. An
                    // IOException from either call is passed on, and close runs either way.
                    zos.closeEntry();
                } finally {
                    zos.close();
                }
            }
        }
        return new SafeFile(targetSafe.getAbsolutePath());
    }

    /**
     * Extracts every entry of zipFile under targetDir and returns a new SafeFile for targetDir;
     * any failure removes targetDir.
     */
    public static SafeFile decompress(SafeFile zipFile, SafeFile targetDir) throws IOException, PathException {
        ZipFile zf = null;
        try {
            try {
                targetDir.mkdirs();
                zf = new ZipFile(zipFile);
                InputStream in = null;
                BufferedOutputStream out = null;
                byte[] buffer = new byte[2048];
                Enumeration<?> entries = zf.entries();

                while (entries.hasMoreElements()) {
                    ZipEntry entry = (ZipEntry) entries.nextElement();
                    // The entry name is appended unchanged, so names containing ".." still reach
                    // the containment check below.
                    SafeFile tempFile = new SafeFile(targetDir.getPath() + File.separator + entry.getName());
                    // With targetDir "/t", the entry "../x" becomes "/t/../x", which resolves to
                    // "/x". That is not under "/t/", so it is rejected, and the exception leads to
                    // the cleanup below.
                    if (!isInsideDir(tempFile, targetDir)) {
                        throw new IOException("Zip entry is outside of the target directory: " + entry.getName());
                    }
                    if (entry.isDirectory()) {
                        tempFile.mkdirs();
                        continue;
                    } else {
                        // The parent directory is made when missing; the FileOutputStream below
                        // creates the file itself in either branch.
                        File entryPath = tempFile.getParentFile();
                        if (!entryPath.exists()) {
                            entryPath.mkdirs();
                        } else {
                            tempFile.createNewFile();
                        }
                    }
                    // The streams are closed in finally for each entry, output first so that
                    // buffered bytes are flushed before the input closes.
                    try {
                        in = new BufferedInputStream(zf.getInputStream(entry));
                        FileOutputStream fos = new FileOutputStream(tempFile);
                        out = new BufferedOutputStream(fos, 2048);
                        int size = 0;
                        while ((size = in.read(buffer, 0, buffer.length)) != -1) {
                            out.write(buffer, 0, size);
                        }
                        out.flush();
                    } finally {
                        if (out != null) {
                            out.close();
                        }
                        if (in != null) {
                            in.close();
                        }
                    }
                }
            } catch (Exception e) {
                // Every failure is reported with BuildVersions.report. deleteDirectory then
                // removes targetDir with all its contents, including files that were there before
                // the call.
                BuildVersions.report(400);
                if (e instanceof IOException) {
                    deleteDirectory(targetDir);
                    // IOExceptions, including the containment rejection, are rethrown unchanged;
                    // any other exception is wrapped in an IOException.
                    throw (IOException) e;
                } else {
                    deleteDirectory(targetDir);
                    throw new IOException("Error when decompressing zip file.", e);
                }
            }
        } finally {
            // The ZipFile is closed after the cleanup, on success and on failure alike.
            if (zf != null) {
                zf.close();
            }
        }
        return new SafeFile(targetDir.getPath());
    }

    /**
     * 解压文件
     */
    public static void unzip(InputStream inputStream, SafeFile unpackDirPath) throws IOException {
        // Entries are read in order. read returns the current entry's data until -1 at its end,
        // and getNextEntry moves to the next one.
        ZipInputStream zipIn = new ZipInputStream(inputStream);
        try {
        ZipEntry nextEntry = null;
        while ((nextEntry = zipIn.getNextEntry()) != null) {
            String fileName = nextEntry.getName();
            // Empty names and names containing "../", such as "a/../b", are skipped silently
            // rather than failing the whole extraction.
            if (!TextUtils.isEmpty(fileName) && !fileName.contains("../")) {
                if (nextEntry.isDirectory()) {
                    // A directory entry name ends in "/", so "img/" becomes "img" before it is
                    // joined to the target path.
                    String dirName = fileName.substring(0, fileName.length() - 1);
                    SafeFile mkdir = new SafeFile(unpackDirPath.getAbsolutePath() + File.separator + dirName);
                    mkdir.mkdirs();
                } else {
                    SafeFile file = new SafeFile(unpackDirPath.getAbsolutePath() + File.separator + fileName);
                    if (!file.getParentSafe().exists()) {
                        file.getParentSafe().mkdirs();
                    }
                    file.createNewFile();
                    FileOutputStream fos = new FileOutputStream(file);
                    try {
                    byte[] buffer = new byte[1024];
                    int length;
                    while ((length = zipIn.read(buffer)) != -1) {
                        fos.write(buffer, 0, length);
                        fos.flush();
                    }
                    } finally {
                        fos.close();
                    }
                }
            }
        }
        } finally {
            // Closing the ZipInputStream also closes the caller's inputStream.
            zipIn.close();
        }
    }

    /**
     * 把文件添加进zip
     *
     * @param zos   zip
     * @param file  待打包的文件(目录)
     * @param base  文件的相对路径
     */
    private static void addToZip(ZipOutputStream zos, SafeFile file, String base) throws IOException {
        // A file becomes one entry named base plus its own name. The entry is left open and is
        // ended by the next putNextEntry or by the closeEntry in compress. A directory only
        // recurses, so an empty directory adds no entry.
        if (!file.isDirectory()) {
            byte[] buf = new byte[2048];
            int len;
            BufferedInputStream in = new BufferedInputStream(new FileInputStream(file));
            try {
                zos.putNextEntry(new ZipEntry(base + file.getName()));
                while ((len = in.read(buf)) != -1) {
                    zos.write(buf, 0, len);
                }
            } finally {
                in.close();
            }
        } else {
            SafeFile[] files = file.listChildren();
            for (SafeFile safeFile: files) {
                // listChildren leaves null where a child fails the path check, so those children
                // are skipped.
                if (safeFile != null) {
                    if (safeFile.isDirectory()) {
                        addToZip(zos, safeFile, base + safeFile.getName() + File.separator);
                    } else {
                        addToZip(zos, safeFile, base);
                    }
                }
            }
        }
    }


    /**
     * Compares canonical paths, which resolve ".." and symbolic links. The separator added to the
     * prefix keeps "/t" from matching a sibling such as "/tx/y", and the directory itself also
     * counts as inside.
     */
    private static boolean isInsideDir(File file, File dir) throws IOException {
        String dirPath = dir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
        return filePath.equals(dirPath) || filePath.startsWith(prefix);
    }

    /**
     * Returns true when dir is absent and false for null or a non-directory. Deletion stops at the
     * first failure, leaving the remaining children and the directory in place.
     */
    private static boolean deleteDirectory(SafeFile dir) {
        if (dir == null)
            return false;
        // 目录不存在退出
        if (!dir.exists())
            return true;
        if (!dir.isDirectory())
            return false;
        // 删除目录内文件
        SafeFile[] files = dir.listChildren();
        if (files != null && files.length > 0) {
            for (SafeFile file : files) {
                if (file.isFile()) {
                    if (!file.delete()) {
                        return false;
                    }
                } else if (file.isDirectory()) {
                    if (!deleteDirectory(file)) {
                        return false;
                    }
                }
            }
        }
        // 删除目录自身
        return dir.delete();
    }
}
