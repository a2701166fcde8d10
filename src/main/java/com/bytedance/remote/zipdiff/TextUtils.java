/*
 * Provides null-tolerant string helpers. isEmpty treats null and zero-length text as empty, and
 * equals compares by reference and then by content, returning false when only one side is null.
 * Each method first passes its arguments to PatchProxy and returns that Boolean result whenever
 * one is given.
 */
package com.bytedance.remote.zipdiff;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TextUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public TextUtils() {
        super();
    }

    public static boolean isEmpty(final String text) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, "ea52c08af80d27c252101d97f5f94c21");
        if (proxyResult != null) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (text == null || text.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean equals(final String text, final String comparedString) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{text, comparedString}, null, changeQuickRedirect, true, "21576cc37850eef98217435711963850");
        if (proxyResult != null) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // This identity check also covers two nulls, so equals(null, null) returns true.
        if (text == comparedString) {
            return true;
        } else if (text != null && comparedString != null) {
            return text.equals(comparedString);
        } else {
            return false;
        }
    }
}
