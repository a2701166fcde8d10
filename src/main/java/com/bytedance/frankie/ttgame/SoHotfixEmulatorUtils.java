/*
 * Wraps three native functions: an initialization that reports success and a lock/unlock pair for
 * an emulator-side mutex. Each public method first passes the call to the Robust PatchProxy and
 * calls native code only when no patched result comes back.
 */
package com.bytedance.frankie.ttgame;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SoHotfixEmulatorUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static native void nativeLockEmulatorDlMutex();

    private static native boolean nativeSoHotfixEmulatorUtilsInit();

    private static native void nativeUnLockEmulatorDlMutex();

    public static boolean initEmulator() {
        // A non-null result means changeQuickRedirect handled the call, so its result is unboxed
        // as a Boolean and the native init is skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "03251c31be69033dc792119904910be9");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return nativeSoHotfixEmulatorUtilsInit();
    }

    public static void lockEmulatorDlMutex() {
        // Any non-null proxy result ends the call without touching the native mutex.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "9716fe3d52835bded6e76726ae18d5a3") != null) {
            return;
        }
        nativeLockEmulatorDlMutex();
    }

    public static void unLockEmulatorDlMutex() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "b4c581606a873ac64c4afa4de541c55d") != null) {
            return;
        }
        nativeUnLockEmulatorDlMutex();
    }
}
