/*
 * Looks up a method by name and argument count, starting in the target's class and moving up
 * through each superclass, invokes it, and returns its result or null.
 */
package com.bytedance.common.utility.reflect;

import java.lang.reflect.Method;

/** Calls methods by name through reflection; failures are swallowed and give null. */
public class ReflectUtils {
    public static Object invokeMethod(Object target, String name, Object... args) {
        if (target == null) return null;
        return invoke(target.getClass(), target, name, args);
    }

    public static Object invokeStaticMethod(String className, String name, Object... args) {
        try {
            // className must be fully qualified; with a null target, only static methods can be
            // invoked successfully.
            return invoke(Class.forName(className), null, name, args);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private static Object invoke(Class<?> cls, Object target, String name, Object[] args) {
        // getDeclaredMethods includes private methods, hence setAccessible. The first match whose
        // invoke succeeds wins. A failing invoke, such as wrong argument types or an exception
        // thrown by the method, moves on to the next candidate.
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
                    try {
                        m.setAccessible(true);
                        return m.invoke(target, args);
                    } catch (Exception ignored) {
                        // try the next overload
                    }
                }
            }
        }
        // Reached when nothing matched or every match failed; this cannot be told apart from a
        // method that returned null.
        return null;
    }
}
