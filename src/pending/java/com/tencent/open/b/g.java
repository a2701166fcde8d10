/*
 * Report-storage helpers: b returns a list for a key, and a() deletes the sdk_report.db database.
 * Each asks the Robust PatchProxy first and returns early when it supplies a result.
 */
package com.tencent.open.b;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class g {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static List<Serializable> b(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, "7f5e098a346555843b5a3d491f331516");
        if (proxy != null) {
            return (List) proxy.result;
        }
        // The key is not read; each call gets a new empty list wrapped for use from several
        // threads.
        return Collections.synchronizedList(new ArrayList());
    }

    public static void a(String key) {
    }

    public static void a(String key, List<Serializable> list) {
    }

    static void a() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "3b876792310d8ca28de60b042ac82f69") != null) {
            return;
        }
        Context context = com.tencent.open.utils.g.a();
        // With no context there is nothing to delete through, so the call does nothing.
        if (context == null) {
            return;
        }
        context.deleteDatabase("sdk_report.db");
    }
}
