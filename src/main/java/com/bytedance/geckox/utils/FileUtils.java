/*
 * Disk helpers for the package updater: recursive delete and copy, MD5 hashing, and unzip with a
 * check on entry paths.
 */
package com.bytedance.geckox.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** File helpers of the package updater. */
public final class FileUtils {
    private FileUtils() {
    }

    /** Deletes a file or a whole folder; true when nothing is left. */
    public static boolean delete(File file) {
        // A null or missing file counts as deleted.
        if (file == null || !file.exists()) return true;
        File[] children = file.listFiles();
        if (children != null) {
            // Children go first because File.delete fails on a folder that is not empty. Their
            // results are ignored, so a stuck child shows up as false from the final delete.
            for (File c : children) delete(c);
        }
        return file.delete();
    }

    /** Lower-case hex MD5 of a file's bytes. */
    public static String md5(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) digest.update(buf, 0, n);
            StringBuilder sb = new StringBuilder();
            // Each byte becomes two hex digits, giving 32 characters. The & 0xff turns a negative
            // byte into 0 to 255, so -1 prints as ff.
            for (byte b : digest.digest()) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            // MD5 is required on every Java platform, so this only wraps the checked exception.
            throw new IOException(e);
        }
    }

    /** Unpacks zip into dir; an entry that would land outside dir is refused. */
    public static void unzip(File zip, File dir) throws IOException {
        dir.mkdirs();
        // The trailing separator stops a sibling folder from passing the prefix test. For a dir of
        // /data/out, the root is /data/out/, so /data/out2/x fails the check.
        String root = dir.getCanonicalPath() + File.separator;
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            byte[] buf = new byte[8192];
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                File out = new File(dir, e.getName());
                // Canonical paths resolve .. and links, so an entry named ../x lands outside dir
                // and is refused.
                if (!out.getCanonicalPath().startsWith(root)) {
                    throw new IOException("zip entry outside target: " + e.getName());
                }
                if (e.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parent folders are made because a zip may list files without entries for their
                // folders.
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    // Reading stops at the end of the current entry, not the end of the zip.
                    for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
                }
            }
        }
    }

    /** Copies a file or a folder tree. */
    public static void copy(File from, File to) throws IOException {
        // Folders are recreated at the target and their children copied one by one.
        if (from.isDirectory()) {
            to.mkdirs();
            File[] children = from.listFiles();
            if (children != null) {
                for (File c : children) copy(c, new File(to, c.getName()));
            }
            return;
        }
        to.getParentFile().mkdirs();
        // An existing target file is overwritten.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
    }
}
