/*
 * Resolves a method or constructor by reflection and calls it, in two ways: findMethod looks up
 * one exact signature from the given parameter types, while matchMethod scans methods by name and
 * tests each one's parameters against the runtime arguments. Every invoke, invokeMethod,
 * callMethod and invokeStaticMethod overload resolves through one of these two and then runs
 * through call. matchMethod always marks the method it returns accessible, and findMethod does so
 * in its forceAccess mode. Nothing is cached, so each call repeats the lookup.
 */
package com.bytedance.thanos.common.util.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Reflective calls on framework objects. Without explicit parameter types a method is matched by
 * name and by the arguments' types (null matches any object type, boxed values their
 * primitives). forceAccess also finds non-public methods, searching superclasses.
 */
public final class MethodInvoker {
    private MethodInvoker() {
    }

    /**
     * Defaults forceAccess to true, so declared methods of every superclass are searched.
     */
    public static Method findMethod(Class<?> clazz, String name, Class<?>[] types) throws NoSuchMethodException {
        return findMethod(clazz, name, true, types);
    }

    public static Method findMethod(Class<?> clazz, String name, boolean forceAccess, Class<?>[] types)
            throws NoSuchMethodException {
        // A null types array stands for a method with no parameters.
        Class<?>[] paramTypes = types == null ? new Class<?>[0] : types;
        if (!forceAccess) {
            // Without forceAccess, getMethod finds only public methods, inherited ones included.
            return clazz.getMethod(name, paramTypes);
        }
        // Walks from clazz up towards Object, so the most derived class that declares this exact
        // signature wins, even where that declaration is private.
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, paramTypes);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException ignored) {
            }
        }
        // Reached only when no class in the chain declares the signature; getMethod also searches
        // superinterfaces, which the superclass walk skips, and its NoSuchMethodException
        // propagates if that fails too.
        return clazz.getMethod(name, paramTypes);
    }

    /**
     * Returns the first method whose name is equal and whose parameters accept the arguments.
     * Where several overloads accept the same arguments, which one wins depends on the order
     * reflection lists the methods in, and that order is unspecified; pass explicit types through
     * findMethod to choose one.
     */
    private static Method matchMethod(Class<?> clazz, String name, boolean forceAccess, Object[] args)
            throws NoSuchMethodException {
        Object[] values = args == null ? new Object[0] : args;
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            // With forceAccess the declared methods of each class up the chain are scanned;
            // otherwise getMethods already holds all public methods, inherited ones included, so
            // the loop stops after the first class.
            for (Method method : forceAccess ? c.getDeclaredMethods() : c.getMethods()) {
                if (method.getName().equals(name) && matches(method.getParameterTypes(), values)) {
                    method.setAccessible(true);
                    return method;
                }
            }
            if (!forceAccess) {
                break;
            }
        }
        throw new NoSuchMethodException(clazz.getName() + "." + name);
    }

    /**
     * Arity must be equal, so the caller packs a varargs method's trailing arguments into an
     * array. A null argument fits any reference parameter but no primitive one. Example: arguments
     * (5, null) fit foo(int, String), because the boxed Integer matches int and null matches
     * String, but they do not fit foo(long, String), since an Integer is no Long and widening is
     * not applied here.
     */
    private static boolean matches(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            if (args[i] == null) {
                if (types[i].isPrimitive()) {
                    return false;
                }
            } else if (!box(types[i]).isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Maps a primitive parameter type to its wrapper so isInstance can test a boxed argument;
     * reference types pass through unchanged.
     */
    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) return Integer.class;
        if (type == boolean.class) return Boolean.class;
        if (type == long.class) return Long.class;
        if (type == float.class) return Float.class;
        if (type == double.class) return Double.class;
        if (type == byte.class) return Byte.class;
        if (type == short.class) return Short.class;
        if (type == char.class) return Character.class;
        return Void.class;
    }

    private static Object call(Method method, Object target, Object[] args) throws InvocationTargetException,
            IllegalAccessException {
        // A null argument array becomes an empty one; a null target works only for a static
        // method.
        return method.invoke(target, args == null ? new Object[0] : args);
    }

    public static Object invoke(Object target, String name, Object... args) throws NoSuchMethodException,
            InvocationTargetException, IllegalAccessException {
        // Passing one bare null as args arrives as a null array, which means no arguments rather
        // than a single null argument.
        return call(matchMethod(target.getClass(), name, true, args), target, args);
    }

    public static Object invoke(Object target, String name, Object[] args, Class<?>[] types)
            throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        return call(findMethod(target.getClass(), name, true, types), target, args);
    }

    public static Object invokeMethod(Object target, String name) throws NoSuchMethodException,
            InvocationTargetException, IllegalAccessException {
        return invokeMethod(target, name, true, new Object[0]);
    }

    public static Object invokeMethod(Object target, String name, Object[] args) throws NoSuchMethodException,
            InvocationTargetException, IllegalAccessException {
        return invokeMethod(target, name, true, args);
    }

    public static Object invokeMethod(Object target, String name, boolean forceAccess, Object[] args)
            throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        return call(matchMethod(target.getClass(), name, forceAccess, args), target, args);
    }

    public static Object invokeMethod(Object target, String name, boolean forceAccess, Object[] args,
            Class<?>[] types) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        return call(findMethod(target.getClass(), name, forceAccess, types), target, args);
    }

    public static Object callMethod(Object target, String name, Object[] args) throws NoSuchMethodException,
            InvocationTargetException, IllegalAccessException {
        // Same as invokeMethod with forceAccess true.
        return invokeMethod(target, name, true, args);
    }

    public static Object callMethod(Object target, String name, boolean forceAccess, Object[] args)
            throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        return invokeMethod(target, name, forceAccess, args);
    }

    public static Object invokeStaticMethod(Class<?> clazz, String name) throws NoSuchMethodException,
            InvocationTargetException, IllegalAccessException {
        return invokeStaticMethod(clazz, name, new Object[0]);
    }

    public static Object invokeStaticMethod(Class<?> clazz, String name, Object[] args) throws NoSuchMethodException,
            InvocationTargetException, IllegalAccessException {
        Method method = matchMethod(clazz, name, true, args);
        // Name-and-argument matching can select an instance method; it is rejected here, because
        // invoking it with a null target would throw NullPointerException.
        if (!Modifier.isStatic(method.getModifiers())) {
            throw new NoSuchMethodException("not static: " + clazz.getName() + "." + name);
        }
        return call(method, null, args);
    }

    public static Object invokeStaticMethod(Class<?> clazz, String name, Object[] args, Class<?>[] types)
            throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        // Unlike the overload above, the static modifier is not checked; findMethod resolves by
        // signature alone.
        return call(findMethod(clazz, name, true, types), null, args);
    }

    /**
     * Here types come before args, the reverse of the overload above.
     */
    public static Object invokeStaticMethod(Class<?> clazz, String name, Class<?>[] types, Object[] args,
            boolean forceAccess) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        return call(findMethod(clazz, name, forceAccess, types), null, args);
    }

    /**
     * Constructors are not inherited, so only clazz's own constructors, of any visibility, are
     * searched; the first one whose parameters accept the arguments, by the same rules as matches,
     * is used.
     */
    public static Object newInstance(Class<?> clazz, Object[] args) throws NoSuchMethodException,
            InstantiationException, InvocationTargetException, IllegalAccessException {
        Object[] values = args == null ? new Object[0] : args;
        for (Constructor<?> constructor : clazz.getDeclaredConstructors()) {
            if (matches(constructor.getParameterTypes(), values)) {
                constructor.setAccessible(true);
                return constructor.newInstance(values);
            }
        }
        throw new NoSuchMethodException(clazz.getName() + ".<init>");
    }
}
