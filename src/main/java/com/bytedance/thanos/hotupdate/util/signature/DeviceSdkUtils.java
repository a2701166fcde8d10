/*
 * Answers questions about the running device by comparing Build.VERSION.SDK_INT with
 * Build.VERSION_CODES constants, and by comparing the lowercased Build.BRAND with fixed names. The
 * version checks read only platform constants and keep no state, so they can be called in any
 * order. The brand checks first consult the shared Robust redirect and fall back to the string
 * comparison only when it supplies no result. The OrPreview variants also accept the level just
 * below the named one when PREVIEW_SDK_INT is positive, so a preview of the next release counts as
 * that release.
 */
package com.bytedance.thanos.hotupdate.util.signature;

import android.os.Build;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DeviceSdkUtils {
    // Robust hot-patch redirect; a non-null proxy result replaces the method body
    public static ChangeQuickRedirect patchRedirect;

    public static boolean isApiAtLeast11() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean isApiAtLeast14() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    /**
     * Covers API levels 14 and 15 inclusive, because ICE_CREAM_SANDWICH_MR1 is 15 and the upper
     * bound uses <=.
     */
    public static boolean isApiBetween14And15() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1;
    }

    public static boolean isApiAtLeast15() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1;
    }

    public static boolean isApiExactly16() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean isApiBelow16() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean isApiAtLeast17() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    /**
     * The upper bound is exclusive against Q (29), so 28 is the last level included, matching the
     * name.
     */
    public static boolean isApiBetween17And28() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }

    public static boolean isApiAtLeast18() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    public static boolean isApiBelow19() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
    }

    public static boolean isApiAtLeast19() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isApiAtLeast21() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isApiBelow23() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    public static boolean isApiBetween21And28() {
        // Both bounds are inclusive: LOLLIPOP is 21 and P is 28.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P;
    }

    public static boolean isApiBetween21And23() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT <= Build.VERSION_CODES.M;
    }

    /**
     * Uses < M (23), so 22 is the top level. isApiBetween21And23 uses <= M and also includes 23.
     */
    public static boolean isApiBetween21And22() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    public static boolean isApiBetween21And25() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1;
    }

    public static boolean isApiAtLeast23() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Strictly greater than M, so level 23 itself returns false; isApiAtLeast23 includes it.
     */
    public static boolean isApiAbove23() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.M;
    }

    public static boolean isApiBetween24And25() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1;
    }

    public static boolean isApiBetween24And28() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P;
    }

    public static boolean isApiAbove25OrPreview() {
        // A level-25 device returns true only on a preview build (PREVIEW_SDK_INT > 0). A final
        // level-25 release returns false, and every level from 26 up returns true.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1 || (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1 && Build.VERSION.PREVIEW_SDK_INT > 0);
    }

    public static boolean isApiAbove25() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1;
    }

    public static boolean isApiAtLeast26() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isApiBetween26And27() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1;
    }

    public static boolean isApiAtLeast28OrPreview() {
        // Example: SDK_INT 27 with PREVIEW_SDK_INT 1 counts as 28 and returns true, while SDK_INT
        // 27 with PREVIEW_SDK_INT 0 returns false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P || (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1 && Build.VERSION.PREVIEW_SDK_INT > 0);
    }

    public static boolean isApiAtLeast29OrPreview() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || (Build.VERSION.SDK_INT == Build.VERSION_CODES.P && Build.VERSION.PREVIEW_SDK_INT > 0);
    }

    public static boolean isApiAtLeast30OrPreview() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R || (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q && Build.VERSION.PREVIEW_SDK_INT > 0);
    }

    public static boolean isApiAtLeast31OrPreview() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S || (Build.VERSION.SDK_INT == Build.VERSION_CODES.R && Build.VERSION.PREVIEW_SDK_INT > 0);
    }

    public static boolean isApiExactly31OrPreview30() {
        // Unlike isApiAtLeast31OrPreview, this matches level 31 (S) exactly, so a level-32 device
        // returns false. A level-30 preview build still returns true.
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.S || (Build.VERSION.SDK_INT == Build.VERSION_CODES.R && Build.VERSION.PREVIEW_SDK_INT > 0);
    }

    public static boolean isApiAtLeast32OrPreview() {
        // S_V2 is 32; a level-31 preview build also counts.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2 || (Build.VERSION.SDK_INT == Build.VERSION_CODES.S && Build.VERSION.PREVIEW_SDK_INT > 0);
    }

    public static boolean isBrandOppo() {
        // Takes no arguments, so an empty array goes to the redirect, whose result must be a
        // Boolean.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "694b19b6095da6077e2266d8853a9352");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Lowercasing first means a brand reported in upper or mixed case still matches the
        // lowercase literal. Each brand check below repeats this pattern with its own name and
        // redirect key.
        return TextUtils.equals(Build.BRAND.toLowerCase(), "oppo");
    }

    public static boolean isBrandGoogle() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "8e9fa626a4a922326f6e39be50ffb7c1");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return TextUtils.equals(Build.BRAND.toLowerCase(), "google");
    }

    public static boolean isBrandHuawei() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "5825447facd0a73f9ea54727ec4c5a66");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return TextUtils.equals(Build.BRAND.toLowerCase(), "huawei");
    }

    public static boolean isBrandSamsung() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "e45cb35bc8f36142f0d6ca3d3e0143ae");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return TextUtils.equals(Build.BRAND.toLowerCase(), "samsung");
    }

    public static boolean isBrandHtc() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "80feabb4eb6f83987c65352fd1e8e012");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Like the other brand checks, this returns false for any brand string that still differs
        // after lowercasing, including one with a suffix or extra spaces.
        return TextUtils.equals(Build.BRAND.toLowerCase(), "htc");
    }
}
