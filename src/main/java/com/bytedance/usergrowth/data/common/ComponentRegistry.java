/*
 * Keeps a static two-level table of service instances, with the outer map keyed by Class name and
 * the inner map by any key, plus a fixed key used by register and getDefault. Every register
 * variant ends in registerWithKey, which creates the inner map on first use. Reads and writes lock
 * the outer map, so concurrent callers see whole updates. Removal matches by object identity,
 * either in one class's map or across all of them. Each public method first asks PatchProxy and,
 * when it returns non-null, uses that result and skips the body.
 */
package com.bytedance.usergrowth.data.common;

import com.bytedance.usergrowth.data.common.base.Service2;
import com.bytedance.usergrowth.data.common.intf.EventCallback;
import com.bytedance.usergrowth.data.common.intf.TaskExecutor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 组件注册器，按类型和键存储组件实例。
 */
public class ComponentRegistry {
    public static ChangeQuickRedirect changeRedirect;

    /**
     * Outer key is Class.getName() rather than the Class object; inner maps are created lazily and
     * stay in place even after they are emptied.
     */
    private static HashMap<String, HashMap<Object, ? extends Service2>> registry = new HashMap<>();

    /**
     * Key behind register and getDefault; an instance stored under any other key is reachable only
     * through get with that key.
     */
    private static final String defaultKey = "DEFAULT_KEY";

    static {
        // Seeds fallbacks so getDefault for EventCallback and TaskExecutor returns an instance
        // before any caller registers one; a later register for either class replaces it.
        register(EventCallback.class, EventCallback.EMPTY);
        register(TaskExecutor.class, TaskExecutor.defaultExecutor);
    }

    public static <T extends Service2> T getDefault(Class<T> clazz) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{clazz}, null, changeRedirect, true, "e5e501947babc1029c0703bad17b7329");
        if (patchProxyResult != null) {
            return (T) patchProxyResult.result;
        }

        return get(clazz, defaultKey);
    }

    public static <T extends Service2> T get(Class<T> clazz, Object key) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{clazz, key}, null, changeRedirect, true, "b1327c45bccf79a49b94f6ecd6e4bb32");
        if (patchProxyResult != null) {
            return (T) patchProxyResult.result;
        }

        synchronized (registry) {
            if (registry == null) {
                return null;
            }

            // Null is returned both when the class was never registered and when its map lacks
            // this key; the cast to T is unchecked because values are stored as Service2.
            Map<Object, ? extends Service2> listenerMap = registry.get(clazz.getName());
            if (listenerMap == null) {
                return null;
            }

            return (T) listenerMap.get(key);
        }
    }

    public static <T extends Service2, K extends T> void register(Class<T> clazz, K instance) {
        if (PatchProxy.proxy(new Object[]{clazz, instance}, null, changeRedirect, true, "b8ee2c708c7409617369e5a3cdbee2ec") != null) {
            return;
        }

        registerWithKey(clazz, instance, defaultKey);
    }

    public static <T extends Service2, K extends T> void registerWithIntKey(Class<T> clazz, K instance, int i) {
        if (PatchProxy.proxy(new Object[]{clazz, instance, new Integer(i)}, null, changeRedirect, true, "53e00346cca4bbade5d04294e84eefc3") != null) {
            return;
        }

        // The int is boxed, so a value stored with 3 is found by get(clazz, 3) through Integer
        // equality but not by get(clazz, "3").
        registerWithKey(clazz, instance, Integer.valueOf(i));
    }

    public static <T extends Service2, K extends T> void registerWithKey(Class<T> clazz, K instance, Object key) {
        if (PatchProxy.proxy(new Object[]{clazz, instance, key}, null, changeRedirect, true, "87722753183e6db7046ad961316e2868") != null) {
            return;
        }

        // A null class or instance is ignored silently; a null key is accepted and stored as the
        // HashMap null key.
        if (instance == null || clazz == null) {
            return;
        }

        synchronized (registry) {
            if (registry == null) {
                registry = new HashMap<>();
            }

            String clazzKey = clazz.getName();
            HashMap<Object, Service2> listenerMap = (HashMap<Object, Service2>) registry.get(clazzKey);
            if (listenerMap == null) {
                listenerMap = new HashMap<>();
                registry.put(clazzKey, listenerMap);
            }

            // A second registration under the same class and key replaces the earlier instance.
            listenerMap.put(key, instance);
        }
    }

    public static <T extends Service2, K extends T> void unregister(Class<T> clazz, K instance) {
        if (PatchProxy.proxy(new Object[]{clazz, instance}, null, changeRedirect, true, "fccde66a6fde3c6a4f7f26d282805f5a") != null) {
            return;
        }

        if (instance == null || clazz == null) {
            return;
        }

        synchronized (registry) {
            if (registry == null) {
                return;
            }

            String clazzKey = clazz.getName();
            Map<Object, Service2> listenerMap = (Map<Object, Service2>) registry.get(clazzKey);
            if (listenerMap == null) {
                return;
            }

            Iterator<Map.Entry<Object, Service2>> iterator = listenerMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Object, Service2> entry = iterator.next();
                // Identity comparison: an equal but distinct object stays registered, while this
                // instance is removed under every key it holds in this class's map.
                if (entry != null && entry.getValue() == instance) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * 移除该对象在所有类型和键下的注册。
     */
    public static void unregisterFromAll(Object lifecycle) {
        if (PatchProxy.proxy(new Object[]{lifecycle}, null, changeRedirect, true, "8d5fe116439b88de21a860b60c7011fa") != null) {
            return;
        }

        if (lifecycle == null) {
            return;
        }

        synchronized (registry) {
            if (registry == null) {
                return;
            }

            for (Map<Object, ? extends Service2> value : registry.values()) {
                if (value == null) {
                    return;
                }

                Iterator<? extends Map.Entry<Object, ? extends Service2>> iterator = value.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Object, ? extends Service2> entry = iterator.next();
                    // Identity match across every class's map, so an object registered as several
                    // services is removed from all of them in one call.
                    if (entry != null && entry.getValue() == lifecycle) {
                        iterator.remove();
                    }
                }
            }
        }
    }
}
