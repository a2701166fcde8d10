/*
 * Stream and file helpers that copy bytes into a file, read a whole stream or asset into a string,
 * delete file trees, and create a file together with its parent folders. Each method first calls
 * PatchProxy.proxy with redirectTarget and runs its own body only when that call returns null.
 * copyFile opens the source and hands the stream to copyStreamToFile, which calls ensureFileExists
 * before writing. In the same way, readAssetToString opens an asset and delegates to
 * readStreamToString. Most failures are caught and turned into a false or null result rather than
 * thrown.
 */
package com.bytedance.frankie.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils2 {
    public static ChangeQuickRedirect redirectTarget;
    /**
     * Size of the output buffer in copyStreamToFile; the chunk read each time there is a separate
     * 1024-byte array.
     */
    private static final int BUFFER_SIZE = 4096;

    /**
     * Replaces file with the whole content of inputStream and returns true only once every byte
     * has been written and flushed. An existing target is deleted first, so a failed copy can
     * leave it missing or partly written. Null arguments return false and touch nothing. The input
     * stream is closed here as well, through its buffered wrapper.
     */
    public static boolean copyStreamToFile(InputStream inputStream, File file) {
        boolean copied = false;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inputStream, file}, null, redirectTarget, true, "f81e6fc2c04858a565da7cd415c12d5a");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (!(file == null || inputStream == null)) {
            if (file.exists()) {
                file.delete();
            }
            BufferedInputStream bufferedInputStream = null;
            FileOutputStream fileOutputStream = null;
            BufferedOutputStream bufferedOutputStream = null;
            try {
                // Creates missing parent folders. For a path with no parent it throws
                // IllegalArgumentException, which the catch below turns into a false result.
                ensureFileExists(file);
                bufferedInputStream = new BufferedInputStream(inputStream);
                fileOutputStream = new FileOutputStream(file);
                bufferedOutputStream = new BufferedOutputStream(fileOutputStream, BUFFER_SIZE);
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = bufferedInputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    bufferedOutputStream.write(buffer, 0, read);
                }
                // copied is set only after the flush, so true means the buffered bytes were handed
                // to the file stream.
                bufferedOutputStream.flush();
                copied = true;
            } catch (Throwable th) {
                Log.e("Frankie", "FileUtils write", th);
            } finally {
                // Each close has its own try, so a failure in one still lets the later streams be
                // closed.
                if (bufferedInputStream != null) {
                    try {
                        bufferedInputStream.close();
                    } catch (Throwable th) {
                    }
                }
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (Throwable th) {
                    }
                }
                if (bufferedOutputStream != null) {
                    try {
                        bufferedOutputStream.close();
                    } catch (Throwable th) {
                    }
                }
            }
        }
        return copied;
    }

    /**
     * Returns the asset's text as decoded by readStreamToString. Returns null for a null context,
     * an empty name, or an asset that cannot be opened or read.
     */
    public static String readAssetToString(Context context, String assetName) {
        String content = null;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, assetName}, null, redirectTarget, true, "f4007a8ed5ffbf4a1eafbd4e42c6021d");
        if (proxy != null) {
            return (String) proxy.result;
        }
        if (!(context == null || TextUtils.isEmpty(assetName))) {
            InputStream inputStream = null;
            try {
                inputStream = context.getAssets().open(assetName);
                content = readStreamToString(inputStream);
            } catch (Throwable th) {
                // missing or unreadable asset yields null
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
            }
        }
        return content;
    }

    /**
     * Reads the stream to its end and decodes the bytes with the platform default charset, because
     * ByteArrayOutputStream.toString() is called with no charset. Returns null if reading throws.
     * The caller's stream is closed through the buffered wrapper.
     */
    public static String readStreamToString(InputStream inputStream) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inputStream}, null, redirectTarget, true, "6dc694e3b7cbefc53e68cb3d91c7669b");
        if (proxy != null) {
            return (String) proxy.result;
        }
        BufferedInputStream bufferedInputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        String content = null;
        try {
            bufferedInputStream = new BufferedInputStream(inputStream);
            byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            while (true) {
                int read = bufferedInputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            byteArrayOutputStream.flush();
            content = byteArrayOutputStream.toString();
        } catch (Throwable th) {
            // read failure yields null
        } finally {
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (Throwable th) {
                }
            }
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (Throwable th) {
                }
            }
        }
        return content;
    }

    /**
     * Copies source into target. Returns false for null arguments, when the source cannot be opened
     * or when the copy fails.
     */
    public static boolean copyFile(File source, File target) {
        FileInputStream fileInputStream = null;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source, target}, null, redirectTarget, true, "2c0d7d5b46cca78c521c7615523411a8");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (source == null || target == null) {
            return false;
        } else {
            // Returns true when both paths are the same, because copyStreamToFile deletes an
            // existing target first and would otherwise remove the source before reading it.
            if (TextUtils.equals(source.getAbsolutePath(), target.getAbsolutePath())) {
                return true;
            }
            boolean copied;
            try {
                fileInputStream = new FileInputStream(source);
                // copyStreamToFile catches its own errors and closes the stream, so this catch
                // only sees failures in opening the source, such as a missing file.
                copied = copyStreamToFile(fileInputStream, target);
            } catch (Throwable th) {
                try {
                    Log.e("Frankie", "FileUtils copy", th);
                } finally {
                    if (fileInputStream != null) {
                        try {
                            fileInputStream.close();
                        } catch (Throwable th2) {
                            th2.printStackTrace();
                        }
                    }
                }
                return false;
            }
            // copyStreamToFile has already closed this stream, and closing a FileInputStream a
            // second time has no effect.
            try {
                fileInputStream.close();
            } catch (Throwable th) {
                th.printStackTrace();
            }
            return copied;
        }
    }

    /**
     * Deletes a file, or a folder after deleting its children depth-first. Null or missing paths
     * do nothing. Delete failures are ignored, so a folder with a child that cannot be deleted
     * stays in place.
     */
    public static void deleteFile(File file) {
        if (PatchProxy.proxy(new Object[]{file}, null, redirectTarget, true, "d8631b4a4cd76cb5a59c236990770b15") != null) {
            return;
        }
        if (file != null && file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File[] listFiles = file.listFiles();
                if (listFiles != null && listFiles.length > 0) {
                    for (File deleteFile : listFiles) {
                        deleteFile(deleteFile);
                    }
                }
                file.delete();
            }
        }
    }

    /**
     * Creates file and any missing parent folders first, and returns at once if the file already
     * exists. A path with no parent, such as a bare relative name like "a.txt", throws
     * IllegalArgumentException. The mkdirs result is not checked, so a parent that could not be
     * made shows up as an IOException from createNewFile.
     */
    public static void ensureFileExists(File file) throws IOException {
        if (PatchProxy.proxy(new Object[]{file}, null, redirectTarget, true, "33dfbae257cd8e18a68760331c3555e2") != null || file.exists()) {
            return;
        }
        File parentFile = file.getParentFile();
        if (parentFile == null) {
            throw new IllegalArgumentException("it's parent file is null. " + file.getAbsolutePath());
        }
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        file.createNewFile();
    }
}
