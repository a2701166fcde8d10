/*
 * Maps a class to one instance. Registering again under the same class replaces the earlier
 * instance, and lookups cast the stored object to the requested type without a check.
 */
package com.ss.android.ug.bus;

import java.util.concurrent.ConcurrentHashMap;

/** Process-wide registry of services by their interface. */
public final class ServiceBus {
    private static final ConcurrentHashMap<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    private ServiceBus() {
    }

    public static <T> void registerService(Class<T> type, T service) {
        // A null type or service is ignored.
        if (type != null && service != null) {
            SERVICES.put(type, service);
        }
    }

    public static <T> void unregisterService(Class<T> type) {
        // A null type throws NullPointerException, here and in getService, because
        // ConcurrentHashMap rejects null keys.
        SERVICES.remove(type);
    }

    /** The service registered for type, or null. */
    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> type) {
        return (T) SERVICES.get(type);
    }

    public static <T> T get(Class<T> type) {
        return getService(type);
    }
}
