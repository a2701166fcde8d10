/*
 * Exposes native queries and controls through static Java methods: an init that reports success, a
 * dl mutex lock/unlock pair, two lookups returning string arrays of loaded libraries, and a host
 * ABI string. Every public method takes the same path. It offers the call to the Robust PatchProxy
 * with changeQuickRedirect, returns the patched result when one comes back, and otherwise calls
 * the matching native method. The class keeps no Java state besides the redirect field.
 */
package com.bytedance.frankie.ttgame;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SoHotfixUtils {
    /**
     * Passed as the redirect to consult in every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static native String nativeGetHostAbi();

    private static native String[] nativeGetLoadedSo();

    private static native String[] nativeGetLoadedSoFromMaps();

    private static native void nativeLockDlMutex();

    private static native boolean nativeSoHotfixUtilsInit();

    private static native void nativeUnLockDlMutex();

    public static boolean init() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "41b39b34ee8807ba23372fd3c11da3fb");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return nativeSoHotfixUtilsInit();
    }

    public static void lockDlMutex() {
        // A patched lock returns no value, so the native mutex is left untouched for that call.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "5b75e3ed76aedff3051f0d5e0e581d1e") != null) {
            return;
        }
        nativeLockDlMutex();
    }

    public static void unLockDlMutex() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "01358a061b1fb12849f1d0e3369dfa40") != null) {
            return;
        }
        nativeUnLockDlMutex();
    }

    public static String[] getLoadedSo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "8bd3a7f21539eb71e1973b93b3180096");
        if (proxy != null) {
            // The patched result is cast straight to String[], so a patch supplying any other type
            // fails here with a ClassCastException.
            return (String[]) proxy.result;
        }
        return nativeGetLoadedSo();
    }

    public static String[] getLoadedSoFromMaps() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "e2d14db810ce3f114321e18fbfd94705");
        if (proxy != null) {
            return (String[]) proxy.result;
        }
        return nativeGetLoadedSoFromMaps();
    }

    public static String getCurrentHostAbi() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "a1d11d67e690bb71bc182217160de869");
        if (proxy != null) {
            // Same pattern as the array lookups, with the patched result cast to String.
            return (String) proxy.result;
        }
        return nativeGetHostAbi();
    }
}
