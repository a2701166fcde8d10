/*
 * Small static helpers: a random UUID string, a duplicated descriptor for a MemoryFile's shared
 * memory, and a lowercase hex MD5 digest of a string.
 */
package com.bytedance.cloudplay.bytemsgsdk.util;

import android.os.MemoryFile;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.FileDescriptor;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class MiscUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "ByteMsg";

    public static String generateUuid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "b728e557719a2c75ee687192e343711a");
        if (proxy != null) {
            return (String) proxy.result;
        }
        return UUID.randomUUID().toString();
    }

    public static ParcelFileDescriptor dupFileDescriptor(MemoryFile memoryFile) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{memoryFile}, null, changeQuickRedirect, true, "753ff03fc02943c6dc9c685e2845ecca");
        if (proxy != null) {
            return (ParcelFileDescriptor) proxy.result;
        }
        try {
            // MemoryFile's getFileDescriptor is called through reflection. dup returns a separate
            // descriptor that the caller must close, and any failure, including a missing method,
            // yields null.
            return ParcelFileDescriptor.dup((FileDescriptor) MemoryFile.class.getDeclaredMethod("getFileDescriptor").invoke(memoryFile));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String md5(String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, "a8e8582745dece6fcd9af77459bc06e4");
        if (proxy != null) {
            return (String) proxy.result;
        } else if (TextUtils.isEmpty(text)) {
            return "";
        } else {
            try {
                // getBytes uses the platform default charset, so the digest of non-ASCII text
                // depends on that charset.
                byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());
                int length = digest.length;
                String hex = "";
                for (int i = 0; i < length; i++) {
                    // Masking with 255 drops the sign of negative bytes. Byte -1 becomes 255 and
                    // prints as "ff"; byte 10 prints as "a" and is padded to "0a". MD5's 16 bytes
                    // therefore always give 32 hex characters.
                    String hexString = Integer.toHexString(digest[i] & 255);
                    if (hexString.length() == 1) {
                        hexString = "0" + hexString;
                    }
                    hex = hex + hexString;
                }
                return hex;
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                return "";
            }
        }
    }
}
