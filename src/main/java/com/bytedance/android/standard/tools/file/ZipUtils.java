/*
 * Extracts ZIP archives into a directory and packs a directory tree into one. unzipFile streams
 * entries into files with a .temp suffix and renames each to its final name only after the whole
 * archive is read. extractZipFile writes entries straight to their targets and prints errors
 * instead of throwing them. extractZipEntries reads through ZipFile rather than a stream. Each
 * extraction path sends every entry's target through checkInside, which rejects a name whose
 * canonical path falls outside the destination, and zipDirectory walks a tree recursively, naming
 * entries relative to its root.
 */
package com.bytedance.android.standard.tools.file;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public final class ZipUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Appended to each extracted file's path during unzipFile and removed again by
     * renameTempFiles.
     */
    private static final String TEMP_SUFFIX = ".temp";

    private ZipUtils() {
    }

    public static void unzipFile(String zipPath, String destPath) throws IOException {
        if (PatchProxy.proxy(new Object[]{zipPath, destPath}, null, changeQuickRedirect, true,
                "df1cdebe5ef64dcfb7e85fd0346bb55e") != null) {
            return;
        }
        unzipFile(new File(zipPath), new File(destPath));
    }

    public static void unzipFile(File file, File file2) throws IOException {
        if (PatchProxy.proxy(new Object[]{file, file2}, null, changeQuickRedirect, true,
                "14d1f2e8eeb7cd8bbe955920c1818bd9") != null) {
            return;
        }
        // Extraction runs unless the source is a directory while the destination is not; in that
        // one case the method does nothing.
        if (!file.isDirectory() || file2.isDirectory()) {
            FileInputStream fileInputStream = new FileInputStream(file);
            ZipInputStream zipInputStream = new ZipInputStream(fileInputStream);
            try {
                // Renaming starts only after every entry has been written, so final names appear
                // only for a fully read archive; when extractEntries returns null, renameTempFiles
                // receives null and renames nothing.
                renameTempFiles(extractEntries(file2.getAbsolutePath(), zipInputStream));
            } finally {
                zipInputStream.close();
                fileInputStream.close();
            }
        }
    }

    // Extracts file entries to ".temp" files first; returns them, or null when a target can't be created
    private static List<File> extractEntries(String destPath, ZipInputStream zipInputStream) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{destPath, zipInputStream}, null, changeQuickRedirect,
                true, "2834c7bfe4db3b07204b67d0ee5187b9");
        if (result != null) {
            return (List<File>) result.result;
        }
        File file;
        FileOutputStream fileOutputStream;
        BufferedOutputStream bufferedOutputStream;
        // Target paths below are built by string concatenation, so the separator must be present:
        // /data/out with entry a.txt gives /data/out/a.txt, not /data/outa.txt.
        if (!destPath.endsWith(File.separator)) {
            destPath = destPath + File.separator;
        }
        File file2 = new File(destPath);
        // A plain file in the destination's place is deleted so a directory can be made there; if
        // the path is still not a directory, null is returned before any entry is read.
        if (file2.isFile()) {
            file2.delete();
        }
        if (!file2.exists()) {
            file2.mkdir();
        }
        if (!file2.isDirectory()) {
            return null;
        }
        ZipEntry nextEntry = zipInputStream.getNextEntry();
        ArrayList<File> tempFiles = new ArrayList<>();
        while (nextEntry != null) {
            String name = nextEntry.getName();
            // ZIP entry names use forward slashes, and a trailing slash marks a directory entry.
            if (name.endsWith("/")) {
                file = checkInside(file2, new File(destPath + name), name);
                file.mkdir();
                if (!file.isDirectory()) {
                    return null;
                }
            } else {
                // Writes to the name plus .temp, so sub/a.txt becomes sub/a.txt.temp;
                // createNewFile makes no parents, so sub must already exist, for example from an
                // earlier directory entry.
                file = checkInside(file2, new File(destPath + name + TEMP_SUFFIX), name);
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
                if (!file.isFile()) {
                    return null;
                }
                tempFiles.add(file);
                fileOutputStream = new FileOutputStream(file);
                bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
                try {
                    byte[] buffer = new byte[1024];
                    while (true) {
                        // read returns -1 at the end of the current entry, not at the end of the
                        // archive, so this loop copies one entry.
                        int read = zipInputStream.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        bufferedOutputStream.write(buffer, 0, read);
                    }
                } finally {
                    bufferedOutputStream.close();
                    fileOutputStream.close();
                }
            }
            // closeEntry skips any unread data so that getNextEntry starts at the next entry
            // header.
            zipInputStream.closeEntry();
            nextEntry = zipInputStream.getNextEntry();
        }
        return tempFiles;
    }

    /**
     * getCanonicalPath resolves .. segments and symbolic links before the comparison. With base
     * /data/out, entry ../x resolves to /data/x and throws IOException, while a/b.txt resolves to
     * /data/out/a/b.txt and passes. The prefix ends with a separator so a sibling such as
     * /data/outer does not count as inside, and a target equal to the base is allowed.
     */
    private static File checkInside(File baseDir, File target, String entryName) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
            throw new IOException("Zip entry is outside of the target dir: " + entryName);
        }
        return target;
    }

    private static void renameTempFiles(List<File> list) {
        if (PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true,
                "7dece29a4dae3d46be33c6d57889bb3b") != null) {
            return;
        }
        if (list != null) {
            for (File file : list) {
                if (file != null) {
                    String absolutePath = file.getAbsolutePath();
                    // Cuts at the last .temp, so /d/a.temp.txt.temp becomes /d/a.temp.txt.
                    File file2 = new File(absolutePath.substring(0, absolutePath.lastIndexOf(TEMP_SUFFIX)));
                    // An existing file at the final name is deleted first so the rename can take
                    // its place.
                    if (file2.exists()) {
                        file2.delete();
                    }
                    file.renameTo(file2);
                }
            }
        }
    }

    /**
     * Any IOException, including one from checkInside, stops extraction and is printed rather than
     * thrown; entries already written stay in place.
     */
    public static void extractZipFile(String zipPath, String destPath) {
        if (PatchProxy.proxy(new Object[]{zipPath, destPath}, null, changeQuickRedirect, true,
                "7d2fce532246955448e23c867395d7a3") != null) {
            return;
        }
        ZipInputStream zipInputStream = null;
        try {
            zipInputStream = new ZipInputStream(new FileInputStream(zipPath));
            File baseDir = new File(destPath + File.separator);
            while (true) {
                ZipEntry nextEntry = zipInputStream.getNextEntry();
                if (nextEntry == null) {
                    break;
                }
                String name = nextEntry.getName();
                if (nextEntry.isDirectory()) {
                    // Drops the trailing slash, so img/ becomes img.
                    String dirName = name.substring(0, name.length() - 1);
                    checkInside(baseDir, new File(destPath + File.separator + dirName), name).mkdirs();
                } else {
                    File file = checkInside(baseDir, new File(destPath + File.separator + name), name);
                    if (!file.exists()) {
                        // Parents are created here, so files extract even when the archive has no
                        // directory entries for them.
                        file.getParentFile().mkdirs();
                        file.createNewFile();
                    }
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int read = zipInputStream.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        fileOutputStream.write(buffer, 0, read);
                        fileOutputStream.flush();
                    }
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipInputStream != null) {
                try {
                    zipInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The output stream is opened before the walk, so an existing target file is overwritten; the
     * source must be a directory for listFiles to return entries.
     */
    public static void zipDirectory(File file, File file2) throws IOException {
        if (PatchProxy.proxy(new Object[]{file, file2}, null, changeQuickRedirect, true,
                "c08e6ab158ae0b9fe6a1c51f1385d4b6") != null) {
            return;
        }
        ZipOutputStream zipOutputStream = new ZipOutputStream(new FileOutputStream(file2));
        addFilesToZip(file, file, zipOutputStream);
        zipOutputStream.close();
    }

    private static void addFilesToZip(File file, File file2, ZipOutputStream zipOutputStream) throws IOException {
        if (PatchProxy.proxy(new Object[]{file, file2, zipOutputStream}, null, changeQuickRedirect, true,
                "1309ce1646d7c53c00509969bb1d99b3") != null) {
            return;
        }
        File[] listFiles = file.listFiles();
        byte[] buffer = new byte[8192];
        for (File file3 : listFiles) {
            if (!file3.isDirectory()) {
                FileInputStream fileInputStream = new FileInputStream(file3);
                // Names are made relative by cutting off the root path plus one separator: root
                // /a/b and file /a/b/c/d.txt give c/d.txt. Only files get entries, so empty
                // directories do not appear in the archive.
                zipOutputStream.putNextEntry(new ZipEntry(file3.getPath().substring(file2.getPath().length() + 1)));
                while (true) {
                    int read = fileInputStream.read(buffer);
                    if (-1 == read) {
                        break;
                    }
                    zipOutputStream.write(buffer, 0, read);
                }
                fileInputStream.close();
            } else {
                // The root is passed down unchanged so that names stay relative to the top
                // directory.
                addFilesToZip(file3, file2, zipOutputStream);
            }
        }
    }

    public static void extractZipEntries(File file, File file2) throws IOException {
        if (PatchProxy.proxy(new Object[]{file, file2}, null, changeQuickRedirect, true,
                "e3e9ea0713d30ed9df574d4964ed96cc") != null) {
            return;
        }
        // ZipFile reads the archive's central directory, and each entry is opened on its own with
        // getInputStream.
        ZipFile zipFile = new ZipFile(file);
        Enumeration entries = zipFile.entries();
        while (entries.hasMoreElements()) {
            ZipEntry zipEntry = (ZipEntry) entries.nextElement();
            File file3 = checkInside(file2, new File(file2, zipEntry.getName()), zipEntry.getName());
            // A directory entry not yet present on disk is created with mkdirs; every other entry
            // is copied out as a file, with its parents made as needed.
            if (!zipEntry.isDirectory() || file3.exists()) {
                if (!file3.getParentFile().exists()) {
                    file3.getParentFile().mkdirs();
                }
                InputStream inputStream = zipFile.getInputStream(zipEntry);
                BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file3));
                byte[] buffer = new byte[8192];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (-1 == read) {
                        break;
                    }
                    bufferedOutputStream.write(buffer, 0, read);
                }
                inputStream.close();
                bufferedOutputStream.close();
            } else {
                file3.mkdirs();
            }
        }
        zipFile.close();
    }
}
