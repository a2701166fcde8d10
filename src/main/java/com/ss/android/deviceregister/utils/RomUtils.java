package com.ss.android.deviceregister.utils;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Tells the phone's system from the build's manufacturer, brand and system properties; the id
 * provider factory picks the vendor id source from it.
 */
public class RomUtils {
    /** A Huawei phone on HarmonyOS: the system settings hold the id, the Huawei service backs it. */
    public static boolean isWrappedVendorRom() {
        return is("huawei") && !TextUtils.isEmpty(getProp("hw_sc.build.platform.version"));
    }

    /** Lenovo's ZUI. */
    public static boolean isFallbackRom() {
        return is("lenovo") || is("zuk");
    }

    /** Motorola, which carries Lenovo's id service. */
    public static boolean isSecondaryFallbackRom() {
        return is("motorola");
    }

    /** Honor's Magic UI: the system settings hold the id. */
    public static boolean isWrapperRom() {
        return is("honor");
    }

    /** ColorOS (OPPO, realme, OnePlus). */
    public static boolean isOemRom() {
        return is("oppo") || is("realme") || is("oneplus") || !TextUtils.isEmpty(getProp("ro.build.version.opporom"));
    }

    public static boolean isMiui() {
        return is("xiaomi") || is("redmi") || !TextUtils.isEmpty(getProp("ro.miui.ui.version.name"));
    }

    public static boolean isNubia() {
        return is("nubia");
    }

    public static boolean isSamsung() {
        return is("samsung");
    }

    /** vivo's Funtouch OS, whose id provider came with Android Q. */
    public static boolean isQProviderRom() {
        return is("vivo") || !TextUtils.isEmpty(getProp("ro.vivo.os.version"));
    }

    private static boolean is(String maker) {
        return maker.equalsIgnoreCase(Build.MANUFACTURER) || maker.equalsIgnoreCase(Build.BRAND);
    }

    /** A system property, "" where it is unset or can't be read. */
    public static String getProp(String key) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            String value = (String) get.invoke(null, key, "");
            return value == null ? "" : value;
        } catch (Throwable e) {
            return "";
        }
    }
}
