/*
 * Calls a static method found only by class name, method name and argument count; any failure is
 * logged and turned into null.
 */
package com.bytedance.monitor.util.jni;

import android.util.Log;

import java.lang.reflect.Method;

/** Calls (hidden) static methods by name; null when the call cannot be made. */
public final class MethodInvoker {
    private MethodInvoker() {
    }

    public static Object invokeStatic(String className, String methodName, Object[] args) {
        Object[] arguments = args == null ? new Object[0] : args;
        try {
            for (Method method : Class.forName(className).getDeclaredMethods()) {
                // Only the parameter count is matched, so among overloads of equal arity the first
                // one getDeclaredMethods lists wins, and that list has no set order.
                if (method.getName().equals(methodName) && method.getParameterTypes().length == arguments.length) {
                    method.setAccessible(true);
                    return method.invoke(null, arguments);
                }
            }
        } catch (Throwable e) {
            Log.w("MethodInvoker", className + "." + methodName + " failed", e);
        }
        return null;
    }
}
