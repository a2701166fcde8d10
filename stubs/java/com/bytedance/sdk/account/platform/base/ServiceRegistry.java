// Stand-in for the sign-in SDK's platform layer (outside code, not served): the registry of
// platform APIs. Registering a module runs its init, which registers the module's APIs by type.
package com.bytedance.sdk.account.platform.base;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class ServiceRegistry {
    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();

    private ServiceRegistry() {
    }

    public static void register(Context context, ServiceModule[] modules) {
        for (ServiceModule module : modules) {
            module.init(context);
        }
    }

    public static synchronized <T> void register(Class<T> type, T service) {
        SERVICES.put(type, service);
    }

    public static synchronized <T> T getService(Class<T> type) {
        Object service = SERVICES.get(type);
        if (service == null) {
            // A platform registered under its own API is also found by the API it extends.
            for (Object registered : SERVICES.values()) {
                if (type.isInstance(registered)) {
                    service = registered;
                }
            }
        }
        return type.cast(service);
    }
}
