/*
 * Reflection helpers for argument and type arrays: length-only array comparison, mapping arguments
 * to their runtime classes, swapping null or empty arrays for shared empty constants, and
 * gathering every interface of a class. Several methods first pass their arguments to
 * PatchProxy.proxy and return its non-null result in place of their own body.
 */
package com.bytedance.platform.godzilla.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

public final class ClassUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "c";

    /**
     * Shared empty arrays, so every null or empty input to nullToEmpty yields the same instance.
     */
    public static final Object[] EMPTY_ARGS = new Object[0];

    public static final Class<?>[] EMPTY_CLASSES = new Class[0];

    private ClassUtils() {
    }

    /**
     * Only lengths are compared, never elements, and null matches null or an empty array: null vs
     * {} is true, null vs {x} is false, {1} vs {"a"} is true.
     */
    public static boolean areArraysEquivalent(Object[] a, Object[] b) {
        if (a == null && b != null && b.length > 0) {
            return false;
        }
        if (b == null && a != null && a.length > 0) {
            return false;
        }
        return a == null || b == null || a.length == b.length;
    }

    public static Class<?>[] getTypes(Object... args) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{args}, null, changeQuickRedirect, true, "3f28d6c4dcfd051ec3517b9cb0ebbe3e");
        if (result != null) {
            return (Class[]) result.result;
        }
        if (args == null || args.length == 0) {
            return EMPTY_CLASSES;
        }
        Class<?>[] argTypes = new Class[args.length];
        for (int i = 0; i < args.length; i++) {
            // A null argument has no class, so its slot stays null: getTypes("s", null) gives
            // {String.class, null}.
            argTypes[i] = args[i] == null ? null : args[i].getClass();
        }
        return argTypes;
    }

    public static Class<?>[] nullToEmpty(Class<?>[] array) {
        if (array == null || array.length == 0) {
            return EMPTY_CLASSES;
        }
        return array;
    }

    public static Object[] nullToEmpty(Object[] array) {
        if (array == null || array.length == 0) {
            return EMPTY_ARGS;
        }
        return array;
    }

    public static List<Class<?>> getAllInterfaces(Class<?> cls) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cls}, null, changeQuickRedirect, true, "6068ce1b47c5dbf255aa4fe2f35b3e1c");
        if (result != null) {
            return (List) result.result;
        }
        if (cls == null) {
            return null;
        }
        // Keeps discovery order without repeats: a class's own interfaces, each followed by its
        // superinterfaces, then those of its superclasses.
        final LinkedHashSet<Class<?>> interfacesFound = new LinkedHashSet<>();
        collectInterfaces(cls, interfacesFound);
        return new ArrayList<>(interfacesFound);
    }

    private static void collectInterfaces(Class<?> cls, HashSet<Class<?>> interfacesFound) {
        if (PatchProxy.proxy(new Object[]{cls, interfacesFound}, null, changeQuickRedirect, true, "c1c7d6be18b6a3dc096282abe389c428") != null) {
            return;
        }
        while (cls != null) {
            final Class<?>[] interfaces = cls.getInterfaces();

            for (final Class<?> i : interfaces) {
                // Recursing only when add succeeds visits each interface once, even when several
                // types in the hierarchy share it.
                if (interfacesFound.add(i)) {
                    collectInterfaces(i, interfacesFound);
                }
            }
            cls = cls.getSuperclass();
        }
    }
}
