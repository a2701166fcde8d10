/*
 * Encrypts a byte array through a native routine, and loads that routine's library once when the
 * class initializes. If the load fails, the error is only printed, so each later native call
 * throws and encrypt catches it and returns null. Before running its own body, encrypt offers its
 * arguments to the patch proxy and returns the proxy's result when that result is non-null.
 */
package com.bytedance.frameworks.encryptorthanos;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * EncryptorThanos核心工具类
 */
public class EncryptorUtil {

    static {
        try {
            // 加载原始安全模块
            System.loadLibrary("EncryptorTHanos");
        } catch (UnsatisfiedLinkError ex) {
            ex.printStackTrace();
        }
    }

    private static native byte[] ttEncrypt(byte[] srcBytes, int srcLen);

    public static byte[] encrypt(byte[] srcBytes, int srcLen) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{srcBytes, new Integer(srcLen)}, null, changeQuickRedirect, true, "7317c8eddd0e346cf61b7bb774357c7f");
        if(proxyResult != null){
            return (byte[])proxyResult.result;
        }
        Object retData = null;

        try {
            // srcLen must match the array length exactly: a 16-byte array with srcLen 8 returns
            // null instead of encrypting a prefix.
            if (srcBytes == null || srcLen <= 0 || srcBytes.length != srcLen) {
                return null;
            }

            retData = ttEncrypt(srcBytes, srcLen);

        } catch (Throwable tt) {
            Log.e("xx", "err", tt);
        }
        return (byte[]) retData;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
