package com.bytedance.thanos.hotupdate.util;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Builds the dynamic proxies the framework hooks put in place of system binder objects: the
 * proxy implements the interfaces of the object it replaces.
 */
public final class ProxyFactory {
    private ProxyFactory() {
    }

    /** Every interface the class and its superclasses implement, super-interfaces included. */
    public static Class<?>[] getAllInterfaces(Class<?> clazz) {
        Set<Class<?>> result = new LinkedHashSet<>();
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            collect(c.getInterfaces(), result);
        }
        return result.toArray(new Class<?>[0]);
    }

    private static void collect(Class<?>[] interfaces, Set<Class<?>> result) {
        for (Class<?> i : interfaces) {
            if (result.add(i)) {
                collect(i.getInterfaces(), result);
            }
        }
    }

    /**
     * The interface a proxy for an object of this class implements: the class itself when it is
     * an interface, else its first interface (a binder proxy's service interface).
     */
    public static Class<?> getProxyInterface(Class<?> clazz) {
        if (clazz.isInterface()) {
            return clazz;
        }
        Class<?>[] interfaces = getAllInterfaces(clazz);
        if (interfaces.length == 0) {
            throw new IllegalArgumentException(clazz + " implements no interface");
        }
        return interfaces[0];
    }

    public static Class<?> resolveClass(Class<?> clazz) {
        return getProxyInterface(clazz);
    }

    public static Object createProxy(Class<?> proxyInterface, InvocationHandler handler) {
        return newProxyInstance(proxyInterface.isInterface()
                ? new Class<?>[]{proxyInterface} : getAllInterfaces(proxyInterface), handler);
    }

    public static Object newProxyInstance(Class<?>[] interfaces, InvocationHandler handler) {
        ClassLoader loader = interfaces.length > 0 ? interfaces[0].getClassLoader() : ProxyFactory.class.getClassLoader();
        return Proxy.newProxyInstance(loader, interfaces, handler);
    }
}
