/*
 * Holds one API object per registered class, in registration order. get first looks up the exact
 * key. Failing that, it asks each ClipboardApi or DeepLinkHandlerApi for its internal API and
 * returns the first one of the requested type.
 */
package com.bytedance.ug.sdk.deeplink;

import com.bytedance.ug.sdk.deeplink.api.BaseApi;
import com.bytedance.ug.sdk.deeplink.api.ClipboardApi;
import com.bytedance.ug.sdk.deeplink.api.DeepLinkHandlerApi;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The APIs registered through ZlinkApi.registerApi. A lookup by an API class gives the registered
 * implementation; a lookup by an internal API class gives the internal API of the registered
 * implementation that offers one.
 */
public class AbilityRegistry {
    public static final AbilityRegistry INSTANCE = new AbilityRegistry();
    /**
     * A second name for the same single instance.
     */
    public static final AbilityRegistry serviceRegistry = INSTANCE;

    private final Map<Class<?>, BaseApi> apis = new LinkedHashMap<>();

    private AbilityRegistry() {
    }

    synchronized void register(Class<?> clazz, BaseApi api) {
        if (clazz != null && api != null) {
            // A second registration under the same class replaces the object but keeps its first
            // position in the order.
            apis.put(clazz, api);
        }
    }

    public <T> T get(Class<T> clazz) {
        List<BaseApi> registered;
        synchronized (this) {
            BaseApi api = apis.get(clazz);
            if (clazz.isInstance(api)) {
                return clazz.cast(api);
            }
            // The scan runs on a copy outside the lock, so getInternalApi is called without
            // holding the registry.
            registered = new ArrayList<>(apis.values());
        }
        for (BaseApi api : registered) {
            Object internal = null;
            if (api instanceof ClipboardApi) {
                internal = ((ClipboardApi) api).getInternalApi();
            } else if (api instanceof DeepLinkHandlerApi) {
                internal = ((DeepLinkHandlerApi) api).getInternalApi();
            }
            if (clazz.isInstance(internal)) {
                return clazz.cast(internal);
            }
        }
        // Null when neither the key nor any internal API fits.
        return null;
    }

    public static final class PreloadedBundle {
        private PreloadedBundle() {
        }

        public static <T> T getAbility(Class<T> clazz) {
            return INSTANCE.get(clazz);
        }
    }
}
