/*
 * Holds one component per Class key in a static ConcurrentHashMap and seeds it with a
 * LifecycleDispatcher registered as AppInitializer, ContextInitializer and ConfigObserver.
 * getInstance looks up by exact Class key, putInstance and removeInstance change the mapping, and
 * getAllInstances hands out a copied list that the dispatcher walks. Each public method first
 * defers to PatchProxy and returns its result when it gives one.
 */
package com.bytedance.usergrowth.data.common;

import com.bytedance.usergrowth.data.common.base.Component2;
import com.bytedance.usergrowth.data.common.intf.ConfigObserver;
import com.bytedance.usergrowth.data.common.intf.ContextInitializer;
import com.bytedance.usergrowth.data.common.intf.AppInitializer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 按接口类型存放单例组件。
 */
public class ServiceLocator {
    public static ChangeQuickRedirect changeRedirect;

    /**
     * Lookup needs the exact Class used at registration, so a subtype or implementing class finds
     * nothing; ConcurrentHashMap rejects null keys and values with NullPointerException.
     */
    private static final ConcurrentHashMap<Class, Object> instances = new ConcurrentHashMap<>();

    static {
        Class<AppInitializer> appInit = AppInitializer.class;
        LifecycleDispatcher lifecycleDispatcher = new LifecycleDispatcher();
        putInstance(appInit, lifecycleDispatcher);
        putInstance(ContextInitializer.class, lifecycleDispatcher);
        putInstance(ConfigObserver.class, lifecycleDispatcher);
    }

    public static <T extends Component2> T getInstance(Class<T> clazz) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{clazz}, null, changeRedirect, true, "03f0c9922b70a465f7c2a1d449257047");
        if (patchProxyResult != null) {
            return (T) patchProxyResult.result;
        }

        T ret = (T) instances.get(clazz);
        if (ret == null) {
            synchronized (instances) {
                ret = (T) instances.get(clazz);
            }
        }

        return ret;
    }

    public static <T extends Component2> void putInstance(Class<T> clazz, T instance) {
        if (PatchProxy.proxy(new Object[]{clazz, instance}, null, changeRedirect, true, "84cd8c2ef3195354351fd4007f4e8c3d") != null) {
            return;
        }

        // Replaces any earlier component for the same class.
        instances.put(clazz, instance);
    }

    public static <T extends Component2> void removeInstance(Class<T> clazz, T instance) {
        if (PatchProxy.proxy(new Object[]{clazz, instance}, null, changeRedirect, true, "203b062819bead09cfd7702ec94cac80") != null) {
            return;
        }

        // Two-argument remove: the mapping goes only if the class still maps to an instance equal
        // to this one, so a newer replacement survives.
        instances.remove(clazz, instance);
    }

    public static List<Object> getAllInstances() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeRedirect, true, "c498b870a1110bf892858bc5c8b0f75e");
        if (patchProxyResult != null) {
            return (List) patchProxyResult.result;
        }

        if (instances.values() == null) {
            return new ArrayList<>();
        } else {
            // Copied so callers can iterate while others put or remove; order follows the map
            // rather than registration, and an instance under several keys appears once per key.
            return new ArrayList<>(instances.values());
        }
    }

}
