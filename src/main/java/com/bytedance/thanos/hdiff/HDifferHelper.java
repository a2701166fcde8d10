package com.bytedance.thanos.hdiff;

import android.util.Log;

/**
 * Applies an HDiff patch (old file + patch = new file) through the native HDiffPatch library.
 * Where that library is not packed with the app, hpatch returns ERROR_NO_LIBRARY and callers
 * take their failure path.
 */
public final class HDifferHelper {
    public static final int ERROR_NO_LIBRARY = -100;
    private static volatile Boolean sLoaded;

    private HDifferHelper() {
    }

    private static native int nativeHpatch(String oldPath, String patchPath, String newPath);

    private static synchronized boolean load() {
        if (sLoaded == null) {
            try {
                System.loadLibrary("hdiffpatch");
                sLoaded = true;
            } catch (Throwable e) {
                Log.w("HDifferHelper", "hdiffpatch library not available", e);
                sLoaded = false;
            }
        }
        return sLoaded;
    }

    /** 0 on success, else an error code. */
    public static int hpatch(String oldPath, String patchPath, String newPath) {
        if (!load()) {
            return ERROR_NO_LIBRARY;
        }
        return nativeHpatch(oldPath, patchPath, newPath);
    }
}
