/*
 * Reports whether Build.MANUFACTURER equals one fixed manufacturer string; a non-null PatchProxy
 * result takes precedence over that check.
 */
package com.bytedance.thanos.hotupdate.util;

import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DeviceUtils {
    public static ChangeQuickRedirect patchRedirect;

    public static boolean isXiaomiDevice() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "0e6ae19365ac1f5177abbe913392b1f5");
        if (result != null) {
            return (Boolean) result.result;
        }
        // equals is case-sensitive, so a manufacturer value with different casing gives false.
        return Build.MANUFACTURER.equals("Xiaomi");
    }
}
