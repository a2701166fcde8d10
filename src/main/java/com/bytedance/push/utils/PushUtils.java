package com.bytedance.push.utils;

import android.os.Build;

/** Device checks the push library makes. */
public final class PushUtils {
    private PushUtils() {
    }

    /** OPPO-family ROMs (ColorOS: OPPO, OnePlus, realme), which need their own badge and alive handling. */
    public static boolean isSpecialRom() {
        String m = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(java.util.Locale.ROOT);
        return m.contains("oppo") || m.contains("oneplus") || m.contains("realme");
    }
}
