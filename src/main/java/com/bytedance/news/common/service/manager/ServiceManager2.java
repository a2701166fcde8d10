/*
 * Keeps one implementation per interface class in a concurrent map shared by the whole process;
 * registering again under the same class replaces the earlier entry.
 */
package com.bytedance.news.common.service.manager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Process-wide registry of service implementations by interface. */
public final class ServiceManager2 {
    private static final Map<Class<?>, Object> sServices = new ConcurrentHashMap<>();

    private ServiceManager2() {
    }

    public static <T> void registerService(Class<T> clazz, T impl) {
        // A null class or implementation is skipped, since ConcurrentHashMap takes no null keys or
        // values.
        if (clazz != null && impl != null) {
            sServices.put(clazz, impl);
        }
    }

    public static <T> void unregisterService(Class<T> clazz) {
        sServices.remove(clazz);
    }

    /** The registered implementation, or null. */
    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        return clazz == null ? null : (T) sServices.get(clazz);
    }
}
