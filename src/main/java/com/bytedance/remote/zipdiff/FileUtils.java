/*
 * Static helpers for reading whole files or a fixed number of bytes as strings, recreating empty
 * files, and copying bytes from a RandomAccessFile or InputStream to an OutputStream, optionally
 * feeding each copied chunk to a MessageDigest. The string and file helpers report failures by
 * appending text to a caller-supplied StringBuilder and returning null, while the copy helpers
 * throw IOException. All copy methods read through one static 8192-byte buffer that persists
 * across calls. The RandomAccessFile variants start at the file's current pointer and leave it
 * advanced by the bytes copied.
 */
package com.bytedance.remote.zipdiff;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.security.MessageDigest;

public class FileUtils {
    /**
     * Allocated once in the static initializer and reused by every copy method; after each read,
     * only the first count bytes are used.
     */
    private static final byte[] BYTE_BUFFER;
    private static final int BYTE_BUFFER_SIZE;

    static {
        BYTE_BUFFER_SIZE = 8192;
        BYTE_BUFFER = new byte[BYTE_BUFFER_SIZE];
    }

    /**
     * Returns true only for a non-null, non-empty path naming an existing regular file, so a
     * directory gives false.
     */
    public static boolean isFileExist(String filePath) {
        if (filePath != null && !filePath.isEmpty()) {
            File file = new File(filePath);
            return file.exists() && file.isFile();
        }
        return false;
    }

    public static String readStringFromFile(String filePath) {
        if (!isFileExist(filePath)) {
            return null;
        }
        File file = new File(filePath);
        FileReader reader = null;
        try {
            reader = new FileReader(file);
            char[] buffer = new char[BYTE_BUFFER_SIZE];
            StringBuilder result = new StringBuilder();
            int size;
            // FileReader.read returns -1 at end of file, which ends the loop; characters are
            // decoded with the platform default charset.
            while ((size = reader.read(buffer)) > 0) {
                result.append(buffer, 0, size);
            }
            return result.toString();
        } catch (IOException e) {
            // A missing file and a read error both yield null, while an empty file yields an empty
            // string.
            return null;
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Throwable ignore) {
            }
        }
    }

    public static String readStringFromInputStreamNoAutoClose(InputStream inputStream,
                                                              long size, StringBuilder err) {
        if (inputStream == null) {
            LogUtils.appendErrorDetail(err, "inputStream == null");
            return null;
        }
        byte[] buffer = new byte[BYTE_BUFFER_SIZE];
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        int length;
        // size is narrowed to int, and each pass asks for at most the remaining bytes. For
        // example, size 10000 first reads up to 8192 bytes, then asks for exactly what is still
        // missing, so no bytes past the requested count are taken from the stream.
        int remaining = (int) size;
        try {
            while (remaining > 0) {
                if (remaining >= BYTE_BUFFER_SIZE) {
                    length = inputStream.read(buffer);
                } else {
                    length = inputStream.read(buffer, 0, remaining);
                }
                // A read of -1 or 0 before size bytes arrive is treated as truncated input,
                // reported via err, and returns null; the stream is left open either way.
                if (length <= 0) {
                    throw new IOException("未能读取到" + size + "个字节");
                }
                result.write(buffer, 0, length);
                remaining -= length;
            }
            // The collected bytes are decoded with the platform default charset.
            return result.toString();
        } catch (IOException e) {
            LogUtils.appendErrorDetail(err, "readStringFromInputStreamNoAutoClose: IOException: " + e);
            return null;
        }
    }

    public static void writeStringToFile(String data, String targetFilePath, StringBuilder err) {
        // Any existing file is deleted and recreated empty first, so the write replaces old
        // content. Failures are printed and appended to err rather than thrown, so callers must
        // check err.
        File targetJsonFile = FileUtils.newEmptyFile(targetFilePath, err);
        if (targetJsonFile == null) {
            System.out.println("创建空白文件失败：" + targetFilePath);
            LogUtils.appendErrorDetail(err, "创建空白文件失败：" + targetFilePath);
            return;
        }

        FileWriter fileWriter = null;
        try {
            fileWriter = new FileWriter(targetJsonFile);
            fileWriter.write(data);
        } catch (Throwable e) {
            System.out.println("写入String到文件时失败: " + targetFilePath);
            LogUtils.appendErrorDetail(err, "写入String到文件时失败: " + targetFilePath);
        } finally {
            try {
                if (fileWriter != null) {
                    fileWriter.close();
                }
            } catch (Throwable ignore) {
            }
        }
    }

    public static File newEmptyFile(String filePath, StringBuilder err) {
        File file = new File(filePath);
        // This parses as exists && ((isFile && !delete) || isDirectory): an existing regular file
        // is deleted, and null is returned if that deletion fails or the path is a directory.
        if (file.exists() && (file.isFile() && !file.delete() || file.isDirectory())) {
            LogUtils.appendErrorDetail(err, "file.isFile() && !file.delete() || file.isDirectory()");
            return null;
        }
        try {
            // createNewFile returns false if something exists at the path by now, and throws
            // IOException when the parent directory is missing; both cases give null.
            if (!file.createNewFile()) {
                LogUtils.appendErrorDetail(err, "newEmptyFile: !file.createNewFile()");
                return null;
            }
            return file;
        } catch (Throwable e) {
            LogUtils.appendErrorDetail(err, e + "");
            return null;
        }
    }

    public static void writeTo(RandomAccessFile input, OutputStream output, long size, StringBuilder err)
            throws IOException {
        writeToWithDigest(input, output, size, null, err);
    }

    public static void writeToWithDigest(RandomAccessFile input, OutputStream output, long size,
                                         MessageDigest digest, StringBuilder err)
            throws IOException {
        if (input == null || output == null) {
            throw new IOException("input == null || output == null");
        }
        // A zero or negative size copies nothing and leaves the file pointer unchanged.
        if (size <= 0) {
            return;
        }
        int count;
        long remaining = size;
        while (remaining > 0) {
            // A full buffer is read only while more than 8192 bytes remain. For example, size 8192
            // takes the else branch and asks for exactly 8192, so reading stops right after size
            // bytes.
            if (remaining > BYTE_BUFFER_SIZE) {
                count = input.read(BYTE_BUFFER);
            } else {
                count = input.read(BYTE_BUFFER, 0, (int) remaining);
            }
            // End of file before size bytes are copied throws, after part of the data has already
            // gone to output and the digest.
            if (count <= 0) {
                throw new IOException("未能读取到" + size + "个字节");
            }
            output.write(BYTE_BUFFER, 0, count);
            if (digest != null) {
                digest.update(BYTE_BUFFER, 0, count);
            }
            remaining -= count;
        }
    }

    public static void writeTo(InputStream input, OutputStream output, long size) throws IOException {
        writeToWithDigest(input, output, size, null);
    }

    /**
     * Same chunked copy as the RandomAccessFile overload, but for streams: exactly size bytes are
     * consumed unless the stream ends first.
     */
    public static void writeToWithDigest(InputStream input, OutputStream output, long size, MessageDigest digest)
            throws IOException {
        if (input == null || output == null) {
            throw new IOException("inputStream == null || outputStream == null");
        }
        if (size <= 0) {
            return;
        }
        int count;
        long remaining = size;
        while (remaining > 0) {
            if (remaining > BYTE_BUFFER_SIZE) {
                count = input.read(BYTE_BUFFER);
            } else {
                count = input.read(BYTE_BUFFER, 0, (int) remaining);
            }
            if (count <= 0) {
                throw new IOException("未能成功读取到" + size + "个字节");
            }
            output.write(BYTE_BUFFER, 0, count);
            if (digest != null) {
                digest.update(BYTE_BUFFER, 0, count);
            }
            remaining -= count;
        }
    }

    public static void writeToEnd(RandomAccessFile input, OutputStream output) throws IOException {
        writeToEndWithDigest(input, output, null);
    }

    public static void writeToEndWithDigest(RandomAccessFile input, OutputStream output, MessageDigest digest)
            throws IOException {
        if (input == null || output == null) {
            throw new IOException("input == null || output == null");
        }
        int count;
        // Copies from the current file pointer until read returns -1, with no byte limit.
        while ((count = input.read(BYTE_BUFFER)) > 0) {
            output.write(BYTE_BUFFER, 0, count);
            if (digest != null) {
                digest.update(BYTE_BUFFER, 0, count);
            }
        }
    }

    /**
     * Copies until the stream reports its end; neither stream is flushed or closed here.
     */
    public static void writeToEnd(InputStream inputStream, OutputStream outputStream) throws IOException {
        if (inputStream == null || outputStream == null) {
            throw new IOException("inputStream == null || outputStream == null");
        }
        int count;
        while ((count = inputStream.read(BYTE_BUFFER)) > 0) {
            outputStream.write(BYTE_BUFFER, 0, count);
        }
    }

}
