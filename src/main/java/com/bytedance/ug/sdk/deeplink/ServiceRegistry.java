/*
 * Keeps a process-wide table of service instances, grouped first by interface class name and then
 * by key, with IExecutor.DEFAULT registered when the class loads. Public lookups and package-level
 * registration both go through the default key, and every read or write locks the outer map.
 */
package com.bytedance.ug.sdk.deeplink;

import com.bytedance.ug.sdk.deeplink.interfaces.IExecutor;

import java.util.HashMap;

public class ServiceRegistry {
    /**
     * Inner maps are created lazily on the first registration for a class and are never removed.
     */
    private static final HashMap<String, HashMap<Object, ?>> services = new HashMap<>();

    private static final String defaultKey = "DEFAULT_KEY";

    static {
        register(IExecutor.class, IExecutor.DEFAULT);
    }

    static <T, K extends T> void register(Class<T> clazz, K instance) {
        registerWithKey(defaultKey, clazz, instance);
    }

    /**
     * A null class or instance is ignored, and registering again under the same class and key
     * replaces the earlier instance.
     */
    private static  <T, K extends T> void registerWithKey(Object key, Class<T> clazz, K instance) {
        if (clazz == null || instance == null) {
            return;
        }
        synchronized (services) {
            String clazzName = clazz.getName();
            HashMap<Object, Object> serviceMap =
                    (HashMap<Object, Object>) services.get(clazzName);
            if (serviceMap == null) {
                serviceMap = new HashMap<>();
                services.put(clazzName, serviceMap);
            }
            serviceMap.put(key, instance);
        }
    }

    public static <T> T get(Class<T> clazz) {
        return getWithKey(clazz, defaultKey);
    }

    /**
     * Yields null when the class was never registered or has no entry for the key. The cast to T
     * is unchecked.
     */
    private static <T> T getWithKey(Class<T> clazz, Object key) {
        T instance = null;
        synchronized (services) {
            String clazzName = clazz.getName();
            HashMap<Object, Object> serviceMap =
                    (HashMap<Object, Object>) services.get(clazzName);
            if (serviceMap != null) {
                instance = (T) serviceMap.get(key);
            }
        }
        return instance;
    }
}
