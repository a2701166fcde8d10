/*
 * Finds methods by reflection, searching the class and then each superclass and making the match
 * accessible. invokeStaticMethod matches by name, static, parameter count and the arguments'
 * runtime types, taking the first fit in getDeclaredMethods order; findMethod needs exact
 * parameter types.
 */
package com.bytedance.platform.godzilla.utils;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/** Reflection on methods, hidden ones included. */
public final class MethodUtils {
    private MethodUtils() {
    }

    /** Calls the static method of that name whose parameters take the arguments. */
    public static Object invokeStaticMethod(Class<?> cls, String name, Object[] args) throws Exception {
        // A null array means calling with no arguments.
        Object[] arguments = args == null ? new Object[0] : args;
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().equals(name) && Modifier.isStatic(method.getModifiers())
                        && method.getParameterTypes().length == arguments.length
                        && accepts(method.getParameterTypes(), arguments)) {
                    method.setAccessible(true);
                    return method.invoke(null, arguments);
                }
            }
        }
        throw new NoSuchMethodException(cls.getName() + "." + name);
    }

    private static boolean accepts(Class<?>[] types, Object[] args) {
        for (int i = 0; i < types.length; i++) {
            // A primitive type becomes its box: a new int[1] holds 0, an Integer, so
            // Integer.class. Example: int takes Integer 5, rejects Long 5L.
            Class<?> type = types[i].isPrimitive()
                    ? Array.get(Array.newInstance(types[i], 1), 0).getClass() : types[i];
            // A null argument fits any reference parameter but no primitive one.
            if (args[i] == null ? types[i].isPrimitive() : !type.isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    /** The method with those parameter types, searched up the class hierarchy; null when there is none. */
    public static Method findMethod(Class<?> cls, String name, Class<?>... parameterTypes) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                // Takes exact types only; the nearest class declaring it wins.
                Method method = c.getDeclaredMethod(name, parameterTypes);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException notHere) {
                // look in the superclass
            }
        }
        return null;
    }
}
