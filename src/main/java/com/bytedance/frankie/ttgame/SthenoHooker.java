/*
 * Sets up ByteHook and drives a native hook through nativeHookLibMain, with a Robust patch check
 * in front of every method except isHookPerformed. hookLibMain is the main path: it checks the
 * process, runs init, injects the native library and hotfix_so directories, sets the hook mode and
 * then calls the native hook. Static flags carry state between calls. sInited gates setHookMode,
 * injectPath and unhookLibMain, which log and return until ByteHook init succeeds. sHookPerformed,
 * sHookFailed and sHookMode feed isIl2cppLoadHookFailed.
 */
package com.bytedance.frankie.ttgame;

import android.content.Context;
import android.util.Log;

import com.bytedance.android.bytehook.ByteHook;
import com.bytedance.frankie.utils.ProcessUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

public class SthenoHooker {
    public static final int HOOK_MODE_ONLY_UNITY = 0;
    public static final int HOOK_MODE_UNITY_IL2CPP = 1;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set when init fails inside hookLibMain or when nativeHookLibMain throws; cleared after a
     * native hook call returns normally.
     */
    private static boolean sHookFailed = false;
    /**
     * Set as soon as hookLibMain passes its process check, before init, so it stays true even when
     * the hook then fails.
     */
    private static boolean sHookPerformed = false;
    /**
     * Updated only after nativeSetHookMode returns without throwing; the default 0 equals
     * HOOK_MODE_ONLY_UNITY.
     */
    private static int sHookMode = 0;
    private static boolean sInited = false;
    public static final String TAG = "FrankieSthenoHooker";

    private static native void nativeHookLibMain();

    private static native void nativeInjectPath(String str, String str2);

    private static native void nativeSetHookMode(int i);

    private static native void nativeUnhookLibMain();

    /**
     * Runs ByteHook.init until it succeeds once. After a failure, a later call retries. The
     * boolean supportSubprocess allows processes other than the main process.
     */
    public static synchronized void init(Context context, boolean supportSubprocess) {
        synchronized (SthenoHooker.class) {
            if (PatchProxy.proxy(new Object[]{context, new Byte(supportSubprocess ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "eb4453ab1f297a2598b6f38c17787377") != null) {
                return;
            }
            // Checks run in order: already inited, null context, then process; a subprocess call
            // with supportSubprocess false only logs and leaves sInited false.
            if (sInited) {
                Log.d(TAG, "init, already inited");
            } else if (context == null) {
                Log.e(TAG, "init, context is null");
            } else if (!supportSubprocess && !ProcessUtils2.isMainProcess(context)) {
                Log.d(TAG, "init, not support subprocess, abort");
            } else {
                try {
                    int init = ByteHook.init();
                    if (init == 0) {
                        sInited = true;
                        Log.d(TAG, "bytehook init success");
                    } else {
                        Log.e(TAG, "bytehook init failed, result: " + init);
                    }
                } catch (Throwable th) {
                    // A thrown error is logged and leaves sInited false, so a later call tries
                    // again.
                    Log.e(TAG, "init error", th);
                }
            }
        }
    }

    public static boolean isHookPerformed() {
        return sHookPerformed;
    }

    public static boolean isIl2cppLoadHookFailed() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "ac622cfeca7655c2d039f86d79bd5797");
        // True only when a hook attempt was made, it failed, and sHookMode is 1
        // (HOOK_MODE_UNITY_IL2CPP); for example, a failure in mode 0 gives false.
        return proxy != null ? ((Boolean) proxy.result).booleanValue() : isHookPerformed() && sHookFailed && sHookMode == 1;
    }

    public static void autoInjectPath(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "77c31958ae9eb5796b364e6eec4088db") != null) {
            return;
        }
        if (context == null) {
            Log.e(TAG, "autoInjectPath, context is null");
            return;
        }
        // Passes the app's native library directory and filesDir/hotfix_so; the hotfix directory
        // is neither created nor checked here.
        injectPath(context.getApplicationInfo().nativeLibraryDir, new File(context.getFilesDir(), "hotfix_so").getAbsolutePath());
    }

    public static void setHookMode(int hookMode) {
        if (PatchProxy.proxy(new Object[]{new Integer(hookMode)}, null, changeQuickRedirect, true, "85de9495c5c43d20267c9dca9dd2e075") != null) {
            return;
        }
        if (!sInited) {
            Log.d(TAG, "setHookMode, not inited");
            return;
        }
        try {
            nativeSetHookMode(hookMode);
            // Stored after the native call, so a throwing call keeps the previous mode.
            sHookMode = hookMode;
        } catch (Throwable th) {
            Log.e(TAG, "setHookMode", th);
        }
    }

    public static void injectPath(String nativeLibraryDir, String hotfixSoDir) {
        if (PatchProxy.proxy(new Object[]{nativeLibraryDir, hotfixSoDir}, null, changeQuickRedirect, true, "84d7219e8b6df81354c4e9881cef447e") != null) {
            return;
        }
        if (!sInited) {
            Log.d(TAG, "injectPath, not inited");
            return;
        }
        try {
            nativeInjectPath(nativeLibraryDir, hotfixSoDir);
        } catch (Throwable th) {
            Log.e(TAG, "injectPath", th);
        }
    }

    public static void hookLibMain(Context context, int hookMode, boolean supportSubprocess) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(hookMode), new Byte(supportSubprocess ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "26f222a242aa0e5560c93716f05e7ee2") != null) {
            return;
        }
        if (supportSubprocess || ProcessUtils2.isMainProcess(context)) {
            sHookPerformed = true;
            init(context, supportSubprocess);
            // init may have returned without success because of a null context or a failing
            // ByteHook.init; sHookFailed records that failure.
            if (!sInited) {
                sHookFailed = true;
                Log.e(TAG, "hookLibMain, not inited");
                return;
            }
            // Both steps catch their own errors, so the native hook still runs even if injection
            // or the mode change failed.
            autoInjectPath(context);
            setHookMode(hookMode);
            try {
                nativeHookLibMain();
                sHookFailed = false;
            } catch (Throwable th) {
                sHookFailed = true;
                Log.e(TAG, "hookLibMain", th);
            }
        } else {
            Log.d(TAG, "hookLibMain, not support subprocess, abort");
        }
    }

    public static void unhookLibMain() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "0cc01664552c64df268ee1d9862a0912") != null) {
            return;
        }
        if (!sInited) {
            Log.d(TAG, "unhookLibMain, not inited");
            return;
        }
        try {
            // Leaves sHookPerformed and sHookFailed unchanged, so isIl2cppLoadHookFailed still
            // reflects the last hook attempt.
            nativeUnhookLibMain();
        } catch (Throwable th) {
            Log.e(TAG, "unhookLibMain", th);
        }
    }
}
