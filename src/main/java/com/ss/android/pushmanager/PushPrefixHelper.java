/*
 * Prepends one process-wide prefix to keys; it is a static field with no locking, empty until
 * setPrefix is called.
 */
package com.ss.android.pushmanager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PushPrefixHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static String prefix = "";

    public static String prefixed(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, "fd51a50d3575d9273b49f1a927506ca9");
        // With prefix "p_", prefixed("x") returns "p_x"; before any setPrefix call, keys come back
        // unchanged.
        return proxy != null ? (String) proxy.result : getPrefix() + key;
    }

    private static String getPrefix() {
        return prefix;
    }

    public static void setPrefix(String prefix2) {
        prefix = prefix2;
    }
}
