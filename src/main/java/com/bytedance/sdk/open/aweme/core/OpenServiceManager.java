/*
 * Keeps one process-wide map from a service interface to the host's implementation, so SDK code
 * can look up by class what the host registered.
 */
package com.bytedance.sdk.open.aweme.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The open SDK's registry of the services the host hands in (DouYinOpenApiFactory.initConfig). */
public class OpenServiceManager {
    private static final OpenServiceManager INSTANCE = new OpenServiceManager();
    /**
     * ConcurrentHashMap lets registration and lookup run on different threads; it accepts no null
     * keys or values.
     */
    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    public static OpenServiceManager getInst() {
        return INSTANCE;
    }

    public <T> void registerService(Class<T> type, T service) {
        // A null service unregisters the type, because the map cannot hold null.
        if (service == null) {
            services.remove(type);
        } else {
            services.put(type, service);
        }
    }

    /**
     * The cast holds because registerService is the only writer and ties each value to its key's
     * type; an unregistered type gives null.
     */
    @SuppressWarnings("unchecked")
    public <T> T getService(Class<T> type) {
        return (T) services.get(type);
    }
}
