package com.android.ttcjpaysdk.base.service;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * The cashier's service registry. A service interface X is served by the generated class
 * X$$CJPayService$$Index, whose initService(map) puts X's provider in the map; the index is loaded
 * the first time X is asked for. A service with no index or no loadable provider is null.
 */
public class CJPayServiceManager {
    private static final CJPayServiceManager INSTANCE = new CJPayServiceManager();

    private final Map<Class, ICJPayService> services = new HashMap<>();

    public static CJPayServiceManager getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T getIService(Class<T> clazz) {
        if (clazz == null) {
            return null;
        }
        if (!services.containsKey(clazz)) {
            try {
                Class<?> index = Class.forName(clazz.getName() + "$$CJPayService$$Index");
                Method init = index.getMethod("initService", Map.class);
                init.invoke(null, services);
            } catch (Exception ignored) {
            }
            if (!services.containsKey(clazz)) {
                services.put(clazz, null);
            }
        }
        return (T) services.get(clazz);
    }
}
