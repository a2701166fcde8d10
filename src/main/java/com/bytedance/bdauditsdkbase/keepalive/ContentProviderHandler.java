/*
 * Forwards each call on the wrapped object to target until KeepAliveManager2.allTasksRemoved is
 * true; after that, calls are logged and not forwarded. The flag is read again on every call, so
 * it takes effect with the next call after it changes.
 */
package com.bytedance.bdauditsdkbase.keepalive;

import com.bytedance.bdauditsdkbase.KeepAliveConfig;
import com.bytedance.bdauditsdkbase.KeepAliveManager2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ContentProviderHandler implements InvocationHandler {
    public static ChangeQuickRedirect patchRedirect;
    Object target;

    public ContentProviderHandler(Object target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // When PatchProxy.proxy returns a non-null result, that result replaces the rest of the
        // method, as in the other guarded methods.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{proxy, method, args}, this, patchRedirect, false, "f64c66b3762be317a74b0a74eaef6a87");
        if (result != null) {
            return result.result;
        }
        if (KeepAliveConfig.AuditHost.isLoggable()) {
            KeepAliveConfig.AuditHost.logInfo("call ContentProvider." + method.getName());
        }
        if (KeepAliveManager2.allTasksRemoved) {
            if (KeepAliveConfig.AuditHost.isLoggable()) {
                KeepAliveConfig.AuditHost.logInfo("intercept ContentProvider." + method.getName());
            }
            // Every intercepted call yields null, or the default value for a primitive return type.
            return defaultValue(method.getReturnType());
        }
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            // Unwrapping rethrows the exception the target itself threw, so callers of the proxy
            // see it instead of the reflection wrapper.
            throw e.getTargetException();
        }
    }

    /**
     * The boxed value must match the primitive return type exactly, since the proxy unboxes it and
     * a null or wrong wrapper fails. For a long method it returns 0L, because Integer 0 would fail
     * the cast. Every primitive except int is tested above, so only int reaches the final 0.
     */
    private static Object defaultValue(Class<?> type) {
        if (!type.isPrimitive() || type == void.class) return null;
        if (type == boolean.class) return false;
        if (type == char.class) return '\0';
        if (type == long.class) return 0L;
        if (type == float.class) return 0f;
        if (type == double.class) return 0d;
        if (type == byte.class) return (byte) 0;
        if (type == short.class) return (short) 0;
        return 0;
    }
}
