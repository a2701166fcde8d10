/*
 * Each check matches fixed names, ignoring case, against both Build.MANUFACTURER and Build.BRAND,
 * so honor counts as Huawei and redmi as Xiaomi.
 */
package com.bytedance.react.framework.utils.notchutil.utils;

import android.os.Build;

/**
 * Tells the phone's maker from the build's manufacturer and brand.
 */
public class RomUtils {
    public static boolean isHuawei() {
        return is("huawei") || is("honor");
    }

    public static boolean isOppo() {
        return is("oppo");
    }

    public static boolean isVivo() {
        return is("vivo");
    }

    public static boolean isXiaomi() {
        return is("xiaomi") || is("redmi");
    }

    private static boolean is(String maker) {
        return maker.equalsIgnoreCase(Build.MANUFACTURER) || maker.equalsIgnoreCase(Build.BRAND);
    }
}
