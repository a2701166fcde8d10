/*
 * Computes MD5 and CRC32 checksums of strings and files. MD5 comes back as lowercase hex and CRC32
 * as a decimal string. The file methods stream the contents through a fixed buffer into the digest
 * or CRC accumulator and close the stream in a finally block. They return null for a null, missing
 * or non-regular file and on any read error. The string MD5 instead returns an empty string when
 * the MD5 algorithm is unavailable.
 */
package com.bytedance.thanos.common.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.CRC32;

public class ChecksumUtils {
    /**
     * Passed to each PatchProxy.proxy call below; whenever that call returns a non-null result,
     * its value is returned in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read size for getFileMd5 only; getFileCrc32 uses its own 8192-byte buffer.
     */
    private static final int BUFFER_SIZE = 1024;
    private static final String LOG_TAG = "checkUtils";

    public static String getStringMd5(String text) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, "f992ba9f00d2e76463c8086c96860f73");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Each byte becomes two hex digits, high nibble first, and masking with 15 after
                // the shift drops sign extension, so byte -1 gives "ff" and the output is always
                // 32 characters.
                sb.append(Integer.toHexString((b >> 4) & 15));
                sb.append(Integer.toHexString(b & 15));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // Unlike the file methods, failure here yields an empty string rather than null.
            return "";
        }
    }

    public static String getFileMd5(File file) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, "76cea9bd766da44c0bb92901b283f2ba");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        // Directories and nonexistent paths are rejected before any stream is opened.
        if (file == null || !file.exists() || !file.isFile()) {
            return null;
        }
        byte[] buffer = new byte[BUFFER_SIZE];
        FileInputStream fileInputStream = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            fileInputStream = new FileInputStream(file);
            while (true) {
                int read = fileInputStream.read(buffer, 0, BUFFER_SIZE);
                if (read == -1) {
                    break;
                }
                // Only the bytes actually read are fed in, so a short final read never hashes
                // leftover buffer contents.
                messageDigest.update(buffer, 0, read);
            }
            // Zero-padded to 32 lowercase hex chars, matching the getStringMd5 format.
            return String.format("%032x", new BigInteger(1, messageDigest.digest()));
        } catch (Exception e) {
            LogUtils2.warn(LOG_TAG, "getFileMD5 failed : " + file.getAbsolutePath());
            return null;
        } finally {
            FileUtils2.closeQuietly(fileInputStream);
        }
    }

    // Delegates to the MD5 of the file.
    public static String getFileMd5(String path) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, "7e8591550c5effbbecb3f036831bc6f2");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        // A null path throws NullPointerException from the File constructor before the null check
        // in the File overload is reached.
        return getFileMd5(new File(path));
    }

    public static String getFileCrc32(File file) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, "4bf94175be45efeedb5a194b03b8ac44");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        if (file == null || !file.exists() || !file.isFile()) {
            return null;
        }
        CRC32 crc32 = new CRC32();
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                crc32.update(buffer, 0, read);
            }
            // getValue holds the unsigned 32-bit checksum in a long, so the text is decimal from 0
            // to 4294967295 with no padding; all bits set gives "4294967295".
            return "" + crc32.getValue();
        } catch (Exception e) {
            LogUtils2.error(LOG_TAG, "getFileCRC32 failed : " + file.getAbsolutePath(), e);
            return null;
        } finally {
            FileUtils2.closeQuietly(fileInputStream);
        }
    }
}
