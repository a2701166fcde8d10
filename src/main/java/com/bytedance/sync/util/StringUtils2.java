/*
 * Compares user ids so that null, the empty string and "0" all count as the same absent id.
 */
package com.bytedance.sync.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class StringUtils2 {
    public static ChangeQuickRedirect patchRedirect;

    public static boolean isSameId(String id1, String id2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id1, id2}, null, patchRedirect, true, "5d4b7199ed4899a38344e5f8fca0c18b");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (TextUtils.equals(id1, id2)) {
            return true;
        }
        // Reached only when the texts differ. For example, (null, "0") returns true here, while
        // ("5", "0") falls through to false.
        if (isEmptyId(id1) && isEmptyId(id2)) {
            return true;
        }
        return false;
    }

    private static boolean isEmptyId(String id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id}, null, patchRedirect, true, "c37e013143676136ba83120d66423c10");
        if (result != null) {
            return (Boolean) result.result;
        }
        // TextUtils.isEmpty covers both null and the empty string.
        return TextUtils.isEmpty(id) || TextUtils.equals(id, "0");
    }
}
