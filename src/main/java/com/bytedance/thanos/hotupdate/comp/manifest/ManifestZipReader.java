/*
 * Reads named entries from a zip archive into byte arrays and closes the archive with the base
 * page. The ZipFile is opened in the constructor and stays open until close, so readEntry works
 * only between the two. Each read pulls the entry's whole stream into memory through readFully,
 * which closes the stream afterwards. Every method first asks PatchProxy with patchRedirect and
 * returns its result when non-null.
 */
package com.bytedance.thanos.hotupdate.comp.manifest;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ManifestZipReader extends BasePage implements Closeable {
    public static ChangeQuickRedirect patchRedirect;

    private final ZipFile zipFile;

    public ManifestZipReader(File container) throws IOException {
        // Opening the archive here makes construction throw IOException for a missing or
        // unreadable file.
        zipFile = new ZipFile(container);
    }

    public ManifestZipReader(String container) throws IOException {
        this(new File(container));
    }

    @Override
    public byte[] readEntry(String fileName) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileName}, this, patchRedirect, false, "96520416ab9856adc461e7388b23766c");
        if (result != null) {
            return (byte[]) result.result;
        }
        ZipEntry ze = zipFile.getEntry(fileName);
        // A missing entry yields null rather than an exception, so callers must check for null.
        if (ze == null) {
            return null;
        }
        return readFully(zipFile.getInputStream(ze));
    }


    @Override
    public void close() throws IOException {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "0ea732292b32d146f8e8bbbca12eb426") != null) {
            return;
        }
        // The base class is closed before the zip file.
        super.close();
        zipFile.close();
    }

    private static byte[] readFully(InputStream inputStream) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inputStream}, null, patchRedirect, true, "8712e0670c3641fcb33e299689dd78f3");
        if (result != null) {
            return (byte[]) result.result;
        }
        // Data is copied in 8192-byte chunks; a 20000-byte entry takes reads of 8192, 8192 and
        // 3616 bytes, then -1 ends the loop.
        byte[] dataBuf = new byte[8192];
        int len;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            while ((len = inputStream.read(dataBuf)) != -1) {
                byteArrayOutputStream.write(dataBuf, 0, len);
            }
            return byteArrayOutputStream.toByteArray();
        } finally {
            if (byteArrayOutputStream != null) {
                byteArrayOutputStream.close();
            }
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }
}
