/*
 * Keeps a process-wide set of OkHttp interceptors, one per key. register fills a static map that
 * it creates on first use, and getInterceptors returns a fresh list of the current values.
 */
package com.android.ttcjpaysdk.base.network.okhttp;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;

public class InterceptorRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static Map<String, Interceptor> interceptors;

    public static void register(String key, Interceptor interceptor) {
        if (PatchProxy.proxy(new Object[]{key, interceptor}, null, changeQuickRedirect, true, "dd1993de6f3f3d494b791fcdcdcd8683") != null) {
            return;
        }
        if (interceptors == null) {
            interceptors = new HashMap<>();
        }
        // Registering an existing key replaces the earlier interceptor instead of adding a second
        // one.
        interceptors.put(key, interceptor);
    }

    public static List<Interceptor> getInterceptors() {
        // A non-null PatchProxy result replaces the whole method body; both methods here open with
        // the same guard.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "73a81ac426ef40750de8d04e0acb079b");
        if (proxy != null) {
            return (List) proxy.result;
        }
        // Returns null, not an empty list, until register has been called at least once.
        if (interceptors == null) {
            return null;
        }
        // Callers get a copy whose order follows HashMap iteration, not registration order.
        return new ArrayList<>(interceptors.values());
    }
}
