/*
 * Java front for a native crypto client. Each public method first asks PatchProxy for a hot-patch
 * replacement and returns its result if there is one. Otherwise it calls the matching native
 * function, but only if the static initializer loaded the library. Init takes a key and one of the
 * TPSSDK_CRYPTO_* codes. Encrypt and Decrypt transform buffers, GetLastError reports an error
 * code, and Close closes the client. Init, GetLastError and Close are synchronized on the class;
 * Encrypt, Decrypt and Version are not.
 */
package com.bytedance.ttgame.tps;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class TpsSdkClientEx {
    /**
     * Passed to every PatchProxy.proxy call below; a non-null PatchProxyResult stands in for the
     * method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /*
     * 算法
     */
    public static final int TPSSDK_CRYPTO_RC4 = 1;
    /**
     * Values accepted as crypto_method by Init, with RC4 as 1 and AES-CBC at key sizes 128, 192
     * and 256 as 2 to 4.
     */
    public static final int TPSSDK_CRYPTO_AES_CBC_128 = 2;
    public static final int TPSSDK_CRYPTO_AES_CBC_192 = 3;
    public static final int TPSSDK_CRYPTO_AES_CBC_256 = 4;

    public static synchronized int Init(byte[] crypto_key, int crypto_method) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{crypto_key, new Integer(crypto_method)}, null, changeQuickRedirect, true, "da2f62babed5eae71136cd93b5d36a3c");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        // Without the native library no client exists: -1, the failure its callers handle.
        return loaded ? TpsSdkInit(crypto_key, crypto_method) : -1;
    }

    private final static native int TpsSdkInit(byte[] crypto_key, int crypto_method);

    public static synchronized int GetLastError() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "7a4a842682643d79eb0d0cd7be4ecab4");
        // Gives -1 when the library isn't loaded, the same value Init uses for failure.
        return proxy != null ? ((Integer) proxy.result).intValue() : (loaded ? TpsSdkGetLastError() : -1);
    }

    private final static native int TpsSdkGetLastError();

    public static synchronized void Close() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "095ea5292700f5fa6cdfb5c1822f84ca") != null) {
            return;
        }
        // Without the library, Close does nothing.
        if (loaded) {
            TpsSdkClose();
        }
    }

    private final static native void TpsSdkClose();

    public static byte[] Encrypt(byte[] buf) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{buf}, null, changeQuickRedirect, true, "f37c0c527b0ccdb5eadf7afb774e19cf");
        // Gives null when the library isn't loaded; Decrypt and Version do the same.
        return proxy != null ? (byte[]) proxy.result : (loaded ? TpsSdkEncrypt(buf) : null);
    }

    private final static native byte[] TpsSdkEncrypt(byte[] buf);

    public static byte[] Decrypt(byte[] buf) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{buf}, null, changeQuickRedirect, true, "8c6865485763e056d8c472ab9bf3d43a");
        return proxy != null ? (byte[]) proxy.result : (loaded ? TpsSdkDecrypt(buf) : null);
    }

    private final static native byte[] TpsSdkDecrypt(byte[] buf);

    public static String Version() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "6328a60ab4f2569dd790a590301f25f9");
        return proxy != null ? (String) proxy.result : (loaded ? TpsSdkVersion() : null);
    }

    private final static native String TpsSdkVersion();

    /**
     * Written only by the static initializer, and read by every method before a native call.
     */
    private static boolean loaded;

    static {
        // Loaded on first use of the class. If the library is missing, Init answers -1.
        try {
            System.loadLibrary("ttgame_tps_client");
            loaded = true;
        } catch (UnsatisfiedLinkError e) {
            loaded = false;
        }
    }
}
