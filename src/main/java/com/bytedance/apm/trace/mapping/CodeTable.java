/*
 * Keeps a process-wide static map from strings to integer codes. It is filled once when the class
 * loads and later through put, and read back through get or by taking the whole map from getCache.
 * Each entry point first offers the call to the Robust redirector and uses the local map only when
 * no patch handles it.
 */
package com.bytedance.apm.trace.mapping;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public final class CodeTable {
    public static ChangeQuickRedirect redirector;
    private static HashMap<String, Integer> cache = new HashMap();

    static {
        initDefaults();
    }

    public static void put(String string, int code) {
        // Robust hot-patch hook: a non-null result means a patch handled the call.
        if (PatchProxy.proxy(new Object[]{string, new Integer(code)}, null, redirector, true, "") != null) {
            return;
        }
        cache.put(string, code);
    }

    /**
     * Runs from the static initializer, so the default entry exists before any outside call can
     * reach get or getCache; it goes through put and so through put's patch hook too.
     */
    private static void initDefaults() {
        if (PatchProxy.proxy(new Object[0], null, redirector, true, "") != null) {
            return;
        }
        put("", 12334);
    }

    /**
     * Returns the live shared map itself, so entries added or removed through it are seen by later
     * get calls.
     */
    public static HashMap<String, Integer> getCache() {
        return cache;
    }

    public static Integer get(String string) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{string}, null, redirector, true, "");
        return proxy != null ? (Integer) proxy.result : cache.get(string);
    }
}
