/*
 * Reports platform facts: whether the runtime is API 28 or later, and whether a vendor build class
 * reports the harmony OS brand.
 */
package com.bytedance.platform.godzilla.utils;

import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class OsBrandUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String OS_BRAND_HARMONY = "harmony";

    private OsBrandUtils() {
    }

    public static boolean isPOrLater() {
        // An API 27 build with a nonzero preview SDK number also counts.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ||
                (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1 && Build.VERSION.PREVIEW_SDK_INT > 0);
    }

    /**
     * 判断是否为Harmony系统
     */
    public static boolean isHarmonyOs() {
        boolean harmonyOS = false;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "f8b70877d57a6e56e1be199d97412b6d");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Any exception, such as a missing class or method, is printed and leaves the result
        // false; calling equals on the constant also gives false for a null brand.
        try {
            Class buildExClass = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            harmonyOS = OS_BRAND_HARMONY.equals(osBrand);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return harmonyOS;
    }
}
