/*
 * Wraps a native crypto library in static Java methods for key setup, encryption, decryption,
 * error lookup, closing and version. Each public method first passes its arguments to
 * PatchProxy.proxy. When that returns a non-null result, its value is returned and the native call
 * is skipped. Init, GetLastError and Close are synchronized on the class, while Encrypt, Decrypt
 * and Version are not.
 */
package com.bytedance.tpssdk;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class TpsSdkClient {
    /**
     * Passed to PatchProxy.proxy by all six public methods, each of which checks it before
     * reaching native code.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * cryptoType is meant to be one of the TPSSDK_CRYPTO_ constants below, and Init returns this
     * int unchanged.
     */
    private static final native int TpsSdkInit(byte[] key, int cryptoType);

    private static final native int TpsSdkGetLastError();

    private static final native void TpsSdkClose();

    private static final native byte[] TpsSdkEncrypt(byte[] data);

    private static final native byte[] TpsSdkDecrypt(byte[] data);

    private static final native String TpsSdkVersion();

    public static synchronized int Init(byte[] key, int cryptoType) {
        // cryptoType is boxed to fit the Object[] argument array, and a redirected result must be
        // an Integer or the cast below throws ClassCastException.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Integer(cryptoType)}, null, changeQuickRedirect, true,
                "1447183b1b12d934367e727a9ca8747b");
        if (result != null) {
            return (Integer) result.result;
        }
        return TpsSdkInit(key, cryptoType);
    }
    public static synchronized int GetLastError() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "a361692041af3a19a42454f97c7d3c58");
        if (result != null) {
            return (Integer) result.result;
        }
        return TpsSdkGetLastError();
    }
    /**
     * Close has no return value, so any non-null proxy result is enough on its own to skip the
     * native close.
     */
    public static synchronized void Close() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "970dc426e9b5aedc8fb81956c87f77b5") != null) {
            return;
        }
        TpsSdkClose();
    }

    /**
     * Unlike Init, GetLastError and Close, this is not synchronized, so it can run at the same
     * time as those on another thread.
     */
    public static byte[] Encrypt(byte[] plain) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{plain}, null, changeQuickRedirect, true,
                "5d537b81e33a55697054d7e71f54f3b2");
        if (result != null) {
            return (byte[]) result.result;
        }
        return TpsSdkEncrypt(plain);
    }

    public static byte[] Decrypt(byte[] encrypted) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{encrypted}, null, changeQuickRedirect, true,
                "e4c545d9ca2df5494c6590a514ca2ca5");
        if (result != null) {
            return (byte[]) result.result;
        }
        return TpsSdkDecrypt(encrypted);
    }

    public static String Version() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "df1ba0ba008c7bca3fa5fad77e786747");
        if (result != null) {
            return (String) result.result;
        }
        return TpsSdkVersion();
    }

    //算法类型：  RC4
    public static final int TPSSDK_CRYPTO_RC4 = 0x01;
    //算法类型：  AES 128位密钥
    public static final int TPSSDK_CRYPTO_AES_CBC_128 = 0x02;
    //算法类型：  AES 192位密钥
    public static final int TPSSDK_CRYPTO_AES_CBC_192 = 0x03;
    //算法类型：  AES 256位密钥
    public static final int TPSSDK_CRYPTO_AES_CBC_256 = 0x04;

    static {
        // Runs once when the class is first initialized, before any native method can be called;
        // if the library cannot be loaded, class initialization fails with an
        // UnsatisfiedLinkError.
        System.loadLibrary("tps_client");
    }
}
