/*
 * Forwards each call made on a dynamic proxy to a wrapped target object by reflection, logging the
 * method name first, unless the hot-patch redirect already supplies a result.
 */
package com.bytedance.notification.handler;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DelegatingInvocationHandler implements InvocationHandler {
    public static ChangeQuickRedirect redirector;
    private Object target;

    public DelegatingInvocationHandler(Object obj) {
        this.target = obj;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // Lets a Robust hot patch take over this method
        PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{proxy, method, args}, this, redirector, false, "86907442f46c8d58711c103970efa8da");
        // A non-null result means the patch handled the call, so the target is not invoked.
        if (proxy2 != null) {
            return proxy2.result;
        }
        Log.d("devuser", "invoke: " + method.getName());
        try {
            return method.invoke(this.target, args);
        } catch (InvocationTargetException e) {
            // Rethrows the target's own exception instead of the reflective wrapper, so callers
            // see what the target threw.
            throw e.getCause() != null ? e.getCause() : e;
        }
    }
}
