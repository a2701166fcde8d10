/*
 * Holds the debug switches for the React Native module: a persisted on/off flag, a check of the
 * app's debuggable flag, and a check for a marker file. getRNDebug and setRNDebug share one
 * private preferences file and key through getSharedPrefs.
 */
package com.bytedance.ttgame.module.rn.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

public class RNDebugUtil {
    private static final String SHARED_PREFS_DORAEMON = "shared_prefs_doraemon";
    /**
     * Boolean key inside SHARED_PREFS_DORAEMON; it reads as false until setRNDebug has stored a
     * value.
     */
    private static final String RN_FLAG_OPEN = "rn_flag_open";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean getRNDebug(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
                "2058cd2c905068d5edae43afe8e3e0c2");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (context == null) {
            return false;
        }
        SharedPreferences sharedPreferences = getSharedPrefs(context);
        return sharedPreferences.getBoolean(RN_FLAG_OPEN, false);
    }

    public static void setRNDebug(Context context, boolean flag) {
        // The boolean is boxed as a Byte of 1 or 0 for the PatchProxy argument array.
        if (PatchProxy.proxy(new Object[]{context, new Byte(flag ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect,
                true, "1fbad7b1b6ad8c8c381ca95be1b1737b") != null) {
            return;
        }
        if (context == null) {
            return;
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following getRNDebug already sees the new value.
        getSharedPrefs(context).edit().putBoolean(RN_FLAG_OPEN, flag).apply();
    }

    private static SharedPreferences getSharedPrefs(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
                "1f364361938c0ab37786a5e55b6c8e43");
        if (result != null) {
            return (SharedPreferences) result.result;
        }
        return context.getSharedPreferences(SHARED_PREFS_DORAEMON, Context.MODE_PRIVATE);
    }

    /**
     * 判断Apk是否是Debug包
     */
    public static boolean isApkDebugable(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
                "9c3c576dac3bd00edb81bc414bd75670");
        if (result != null) {
            return (Boolean) result.result;
        }
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // Tests only the FLAG_DEBUGGABLE bit, which mirrors the manifest's android:debuggable
            // attribute; other bits in flags are ignored.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean checkDebugFile(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
                "aa4258f9cd2817e30c51e92ff8f7db10");
        if (result != null) {
            return (Boolean) result.result;
        }
        File file = context.getFilesDir();
        return new File(file, "bundles" + File.separator + "rn_debug.txt").exists();
    }

}
