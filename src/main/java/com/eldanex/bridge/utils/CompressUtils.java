/*
 * Gzips a string into a String that carries binary data, and reverses the process. compressString
 * encodes the text as UTF-8, gzips it, then maps each output byte to one char through ISO-8859-1,
 * which round-trips all 256 byte values. unCompressString maps the chars back to the same bytes
 * and inflates them. Null or empty input is returned unchanged, and an IOException escapes
 * unchecked through sneakyThrow.
 */
package com.eldanex.bridge.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class CompressUtils {

    public static String compressString(String nowStr) {
        try {
            if (nowStr != null && nowStr.length() > 0) {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // 使用默认缓冲区大小创建新的输出流
                GZIPOutputStream gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
                gzipOutputStream.write(nowStr.getBytes("utf-8"));
                // Closing before the buffer is read finishes the deflater and writes the gzip
                // trailer. Reading the buffer first would give a truncated stream.
                gzipOutputStream.close();
                return byteArrayOutputStream.toString("ISO-8859-1");
            }
            return nowStr;
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    public static String unCompressString(String nowStr) {
        try {
            if (nowStr != null && nowStr.length() > 0) {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // Must use the same ISO-8859-1 mapping as compressString; any other charset would
                // change bytes at or above 0x80 and break the gzip data.
                ByteArrayInputStream in = new ByteArrayInputStream(nowStr.getBytes("ISO-8859-1"));
                GZIPInputStream gzipInputStream = new GZIPInputStream(in);
                byte[] buffer = new byte[256];
                int n = 0;
                // read returns -1 at end of stream. A zero-length read writes nothing and the loop
                // carries on.
                while ((n = gzipInputStream.read(buffer)) >= 0) {
                    byteArrayOutputStream.write(buffer, 0, n);
                }
                gzipInputStream.close();
                byteArrayOutputStream.close();
                return byteArrayOutputStream.toString("utf-8");
            }
            return nowStr;
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original checked exception is thrown unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }

}
