/*
 * Loads the meta_reflector native library when the class initialises. It then lets callers pass
 * one fixed compat change ID to a native call and logs whether that call reported success. A patch
 * hook may answer the call first and skip the native work.
 */
package com.bytedance.mira.plugin.meta.reflector;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MetaReflector {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "MetaReflector";

    static {
        // Runs once at class load; if the library can't be loaded, the class fails to initialise
        // and every later use of it throws.
        System.loadLibrary("meta_reflector");
    }

    private static final int kPreventMetaReflectionBlocklistAccess = 142365358;

    public static void setDisabledCompatChanges() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "c779946984e24582f44e416e59f07486") != null) {
            return;
        }
        // The array holds exactly one ID; the native boolean decides which log line is written,
        // and both are at error level.
        if (native_set_disabled_compat_changes(new long[]{kPreventMetaReflectionBlocklistAccess})) {
            Log.e(TAG, "MetaReflector success~");
        } else {
            Log.e(TAG, "MetaReflector fail~");
        }

    }

    private static native boolean native_set_disabled_compat_changes(long[] longs);

}
