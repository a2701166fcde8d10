/*
 * Lazily created singleton that wraps Java reflection: findDeclaredMethod looks up a declared
 * method, invoke calls it, and invokeStatic calls it with a null receiver. getUnsafeInstance
 * chains these to call the static getUnsafe of the given class. A missing method is reported as
 * null rather than thrown, and invoke turns a null method into a null result, so a failed lookup
 * ends in null instead of an exception.
 */
package com.bytedance.monitor.util.unsafe;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Method;

public class UnsafeReflector {
    /**
     * Patch redirect checked at the start of every method except the constructor; a non-null proxy
     * result replaces the method's own result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private UnsafeReflector(){

    }

    private static UnsafeReflector instance;

    public static UnsafeReflector getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "62758d79a20083715e2d3e09a8200dda");
        if (proxyResult != null) {
            return (UnsafeReflector) proxyResult.result;
        }
        if (instance == null) {
            instance = new UnsafeReflector();
        }

        return instance;
    }


    public Method findDeclaredMethod(Class<?> clazz, String name, Class<?>... parameterTypes) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{clazz, name, parameterTypes}, this,
                changeQuickRedirect, false, "c38c349eafe4586eb1d438024b8916d2");
        if (proxyResult != null) {
            return (Method) proxyResult.result;
        }
        Method declaredMethod = null;
        try {
            // Called with no varargs, parameterTypes is an empty array, not null, so the else
            // branch runs only when an explicit null array is passed.
            if (parameterTypes != null) {
                declaredMethod = clazz.getDeclaredMethod(name, parameterTypes);
            } else {
                declaredMethod = clazz.getDeclaredMethod(name);
            }
        } catch (NoSuchMethodException e) {
            // The exception is printed and swallowed, and the caller receives null.
            e.printStackTrace();
        }

        return declaredMethod;
    }

    public Object invokeStatic(Method staticMethod, Object... args) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{staticMethod, args}, this,
                changeQuickRedirect, false, "9966208ed2d082539561c38f63b2f856");
        if (proxyResult != null) {
            return proxyResult.result;
        }
        return invoke(staticMethod, null, args);
    }

    public Object invoke(Method method, Object instance,Object... args) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{method, instance, args}, this,
                changeQuickRedirect, false, "44b40fee1f995b515fbdd505a5381a3c");
        if (proxyResult != null) {
            return proxyResult.result;
        }
        Object result = null;

        try {
            if (method != null) {
                result = method.invoke(instance, args);
            }
        } catch (Exception e) {
            // Any reflective failure, including an exception thrown by the target method itself,
            // is rethrown wrapped in RuntimeException.
            throw new RuntimeException(e);
        }

        return result;
    }

    public Object getUnsafeInstance(Class<?> unsafeClz) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{unsafeClz}, this, changeQuickRedirect, false,
                "c9c249f45af6770cf28df869c61abe02");
        if (proxyResult != null) {
            return proxyResult.result;
        }
        Method getUnsafeMethod = findDeclaredMethod(unsafeClz, "getUnsafe");
        return invokeStatic(getUnsafeMethod);
    }

}
