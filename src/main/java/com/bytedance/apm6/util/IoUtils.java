/*
 * Stream and file helpers. Three close methods ignore a null argument and swallow anything close
 * throws. readFully drains an InputStream into a byte array, and mkdirs2 wraps File.mkdirs.
 */
package com.bytedance.apm6.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipFile;

public class IoUtils {
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Swallows every Throwable from close, including runtime errors, so callers in finally blocks
     * never see a second exception.
     */
    public static void closeQuietly(Closeable closeable) {
        if (PatchProxy.proxy(new Object[]{closeable}, null, changeQuickRedirect, true, "dafe5c99ab3898e35106f17e33dfc90f") != null) {
            return;
        }
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable e) {
            }
        }
    }

    public static byte[] readFully(InputStream inputStream) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inputStream}, null, changeQuickRedirect, true, "ef7957077bda47ae58fc798210cbd960");
        if (result != null) {
            return (byte[]) result.result;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Reads in 8 KB chunks until read returns -1; a 20,000-byte stream might arrive as 8192,
        // 8192 and 3616 bytes.
        byte[] buffer = new byte[8192];
        int n;
        while (-1 != (n = inputStream.read(buffer))) {
            bos.write(buffer, 0, n);
        }
        if (inputStream != null) {
            // The stream is closed only on success; if read throws, the IOException propagates and
            // the stream stays open for the caller to close.
            inputStream.close();
        }
        return bos.toByteArray();
    }

    /**
     * Same behaviour as closeQuietly.
     */
    public static void closeSilently(Closeable closeable) {
        if (PatchProxy.proxy(new Object[]{closeable}, null, changeQuickRedirect, true, "a3bc79bb0d34fa090b1a1a5f9cc5fb44") != null) {
            return;
        }
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable e) {
            }
        }
    }

    public static void closeZipFile(ZipFile zipFile) {
        if (PatchProxy.proxy(new Object[]{zipFile}, null, changeQuickRedirect, true, "9dd5ca2763a4f9a21570bf89f58bb8b2") != null) {
            return;
        }
        if (zipFile == null) {
            return;
        }
        try {
            zipFile.close();
        } catch (Throwable e) {
        }
    }

    public static boolean mkdirs2(String absolutePath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{absolutePath}, null, changeQuickRedirect, true, "ab661253bda54d6dd471e6da22fba45b");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Returns false if the directory already exists or could not be created; missing parent
        // directories are created too.
        return new File(absolutePath).mkdirs();
    }
}
