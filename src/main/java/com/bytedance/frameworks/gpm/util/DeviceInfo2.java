/*
 * Static accessors for device brand, model, Android version, OS name and screen size, read from
 * Build and the system Resources; only getOsVersion and getScreenResolution can be replaced by a
 * patch through PatchProxy.
 */
package com.bytedance.frameworks.gpm.util;

import android.content.res.Resources;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DeviceInfo2 {

    public static ChangeQuickRedirect patchRedirect;
    public static String getBrand() {
        return Build.BRAND;
    }
    public static String getModel() {
        return Build.MODEL;
    }
    public static String getOsVersion() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "e1887260854264d1b1e57b0152455a0f");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        String version = Build.VERSION.RELEASE;
        // Ensures at least one dot, e.g. "10" becomes "10.0" while "8.1.0" is returned unchanged.
        return version.contains(".") ? version : version + ".0";
    }
    public static String getOsName() {
        return "Android";
    }
    public static String getScreenResolution() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "d343d9cca46ca84823bc42680d7e2922");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        // Formatted as width*height in pixels, e.g. "1080*2340", using the system display metrics
        // rather than an activity's.
        return Resources.getSystem().getDisplayMetrics().widthPixels + "*" + Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
