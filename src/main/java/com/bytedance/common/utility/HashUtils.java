/*
 * Deprecated static front for digest helpers: each public method hands its input to the matching
 * DigestProvider method and returns that string unchanged. Before delegating, every method calls
 * PatchProxy.proxy with its arguments and a fixed method key. A non-null PatchProxyResult replaces
 * the whole body, so a patch reached through patchRedirect can change the result. The class holds
 * no state besides patchRedirect and cannot be instantiated.
 */
package com.bytedance.common.utility;

import com.bytedance.android.standard.tools.security.DigestProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * @deprecated use {@link com.bytedance.android.standard.tools.security.DigestProvider} instead.
 */
@Deprecated
public final class HashUtils {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class; it is the only mutable
     * field here.
     */
    public static ChangeQuickRedirect patchRedirect;

    private HashUtils() {
    }

    /**
     * Standard Java digest algorithm names, kept as public constants for callers that pick a type.
     */
    public static final String MD5_ALGORITHM = "MD5";
    public static final String SHA1_ALGORITHM = "SHA-1";
    public static final String SHA256_ALGORITHM = "SHA-256";

    /**
     * Use {@link com.bytedance.android.standard.tools.security.DigestProvider#digestText(String)} instead.
     */
    public static String hashText(String plainText) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{plainText}, null, patchRedirect, true, "f4b434cd2cf4e3af9cdef446b9d4f167");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        return DigestProvider.digestText(plainText);
    }

    /**
     * Use {@link com.bytedance.android.standard.tools.security.DigestProvider#digestTextWith(String, String)} instead.
     */
    public static String hashTextWith(String plainText, String type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{plainText, type}, null, patchRedirect, true, "11acd5ffaf018313bb6c0f0429f947e6");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        // The type string is passed through as given; this method does no check of its own on it.
        return DigestProvider.digestTextWith(plainText, type);
    }

    /**
     * Use {@link com.bytedance.android.standard.tools.security.DigestProvider#digestBytes(byte[])} instead.
     */
    public static String hashBytes(byte[] data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, null, patchRedirect, true, "a53f3b1f9064da0b766e67d1e27039e8");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        return DigestProvider.digestBytes(data);
    }
}
