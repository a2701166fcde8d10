package com.bytedance.ttgame.module;

import android.content.Context;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;

/**
 * Puts a service into ModuleManager for a test and takes it out again, for the services whose
 * implementation is not in the build yet (the main internal service of the SDK start).
 */
public final class TestServices {
    private TestServices() {
    }

    /** A main internal service that answers the SDK config and the app context only. */
    public static IMainInternalService mainInternal(SdkConfig config, Context context) {
        return (IMainInternalService) Proxy.newProxyInstance(TestServices.class.getClassLoader(),
                new Class<?>[]{IMainInternalService.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getSdkConfig":
                            return config;
                        case "getAppContext":
                            return context;
                        default:
                            return null;
                    }
                });
    }

    public static void put(Class<?> api, Object service) throws Exception {
        services().put(entry(api), service);
    }

    public static void remove(Class<?> api) throws Exception {
        services().remove(entry(api));
    }

    @SuppressWarnings("unchecked")
    private static Map<Object, Object> services() throws Exception {
        Field field = ModuleManager.class.getDeclaredField("services");
        field.setAccessible(true);
        return (Map<Object, Object>) field.get(ModuleManager.INSTANCE);
    }

    private static Object entry(Class<?> api) throws Exception {
        Field field = ModuleManager.class.getDeclaredField("entries");
        field.setAccessible(true);
        for (Object entry : (List<?>) field.get(ModuleManager.INSTANCE)) {
            Field name = entry.getClass().getDeclaredField("api");
            name.setAccessible(true);
            if (api.getName().equals(name.get(entry))) {
                return entry;
            }
        }
        throw new IllegalArgumentException("not registered: " + api.getName());
    }
}
