/*
 * Two static helpers: a null-tolerant emptiness test for any Collection, and a reflective call of
 * a no-argument clear method on an arbitrary object. Each first hands its arguments to
 * PatchProxy.proxy and, whenever that result is non-null, returns it instead of running its own
 * body.
 */
package com.bytedance.common.utility.collection;

import com.bytedance.common.utility.reflect.ReflectUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Collection;

public class CollectionUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static <T> boolean isEmpty(Collection<T> collection) {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[]{collection},null,changeQuickRedirect,true,"195f864bc60df1fde55039a1e7cb019c");
        if(patchProxyResult!=null){
            return (boolean)patchProxyResult.result;
        }
        // A null collection counts as empty, so callers need no separate null check.
        return (collection == null || collection.isEmpty()) ? true : false;
    }

    public static void invokeClear(Object obj) {
        PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[]{obj},null,changeQuickRedirect,true,"5f1417cf003bd2e9dc8b5958628b8700");
        if(patchProxyResult!=null){
            return;
        }
        ReflectUtils.invokeMethod(obj, "clear", new Object[0]);
    }
}
