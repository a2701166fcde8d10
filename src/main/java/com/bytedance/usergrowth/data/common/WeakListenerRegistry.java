/*
 * Keeps listeners per interface name as lists of WeakReference, so registering does not keep a
 * listener alive. register appends a reference, unregister and unregisterFromAll drop references
 * by identity, and getInstances copies out the referents still alive. createBroadcastProxy builds
 * a dynamic proxy that replays each call on those live listeners, so callers can notify all of
 * them through one object. All access to the shared map happens under its lock.
 */
package com.bytedance.usergrowth.data.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 弱引用注册器，使用弱引用存储一组监听器，通过这个类可以监听器的注册。
 */
public class WeakListenerRegistry {
    public static ChangeQuickRedirect changeRedirect;

    /**
     * Outer key is Class.getName(); references whose referent has been collected are skipped on
     * read, but no method here removes them from the lists.
     */
    private static HashMap<String, LinkedList<WeakReference<?>>> weakListeners = new HashMap<>();

    public static <T> List<T> getInstances(Class<T> clazz) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{clazz}, null, changeRedirect, true, "6f4730e56b86452bc848fdd20bd4798d");
        if (patchProxyResult != null) {
            return (List<T>) patchProxyResult.result;
        }

        synchronized (weakListeners) {
            if (weakListeners == null) {
                return null;
            }

            List<WeakReference<?>> list = weakListeners.get(clazz.getName());
            List<T> instances = new LinkedList<>();
            // The result is an empty list rather than null when nothing was registered or every
            // listener was collected; it is a fresh copy, so callers can iterate it without the
            // lock.
            if (list != null && list.size() > 0) {
                for (WeakReference<?> weak : list) {
                    T instance = (T) weak.get();
                    if (instance != null) {
                        instances.add(instance);
                    }
                }
            }

            return instances;
        }
    }

    public static <T> T createBroadcastProxy(final Class<T> clazz) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{clazz}, null, changeRedirect, true, "25965d35b5e9ce9acdf2238119b2cd54");
        if (patchProxyResult != null) {
            return (T) patchProxyResult.result;
        }

        InvocationHandler handler = new InvocationHandler() {
            public static ChangeQuickRedirect changeRedirect;
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(
                        new Object[]{proxy, method, args},
                        this,
                        changeRedirect,
                        false,
                        "a00e9409c04066a40c1f8f2e14df73f3");
                if (patchProxyResult != null) {
                    return patchProxyResult.result;
                }

                // Listeners are fetched on each call rather than when the proxy is built, so ones
                // registered later are reached too; because the list is a copy, a listener may
                // register or unregister during the broadcast.
                List<T> instances = getInstances(clazz);
                if (instances == null) {
                    return null;
                }

                // Listeners run in registration order, their return values are discarded and the
                // proxy call yields null; an exception from one listener leaves the loop, so the
                // listeners after it are skipped for that call.
                for (T instance : instances) {
                    method.invoke(instance, args);
                }

                return null;
            }
        };

        ClassLoader cl = clazz.getClassLoader();
        // Proxy.newProxyInstance requires clazz to be an interface and throws
        // IllegalArgumentException otherwise.
        return (T) Proxy.newProxyInstance(cl, new Class[]{clazz}, handler);
    }

    public static <T, K extends T> void  register(Class<T> clazz, K instance) {
        if (PatchProxy.proxy(new Object[]{clazz, instance}, null, changeRedirect, true, "33794144ebd3db32a9e1f4d897eca10a") != null) {
            return;
        }

        if (instance == null || clazz == null) {
            return;
        }

        synchronized (weakListeners) {
            if (weakListeners == null) {
                weakListeners = new HashMap<>();
            }

            String key = clazz.getName();
            LinkedList<WeakReference<?>> list = weakListeners.get(key);
            if (list == null) {
                list = new LinkedList<>();
                weakListeners.put(key, list);
            }

            // No duplicate check: registering the same object twice adds two references, and a
            // broadcast then calls it twice.
            list.add(new WeakReference<>(instance));
        }
    }

    public static <T, K extends T> void unregister(Class<T> clazz, K instance) {
        if (PatchProxy.proxy(new Object[]{clazz, instance}, null, changeRedirect, true, "b131c6698840e198d88c274cb5d1a7e5") != null) {
            return;
        }

        if (instance == null || clazz == null) {
            return;
        }

        synchronized (weakListeners) {
            if (weakListeners == null) {
                return;
            }

            String key = clazz.getName();
            LinkedList<WeakReference<?>> list = weakListeners.get(key);
            if (list == null) {
                return;
            }

            Iterator<WeakReference<?>> iterator = list.iterator();
            while (iterator.hasNext()) {
                WeakReference<?> weak = iterator.next();
                // Removes every reference to this exact object, so one call undoes any number of
                // duplicate registrations.
                if (weak.get() == instance) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * 解绑该对象在所有类型下注册的弱引用监听。
     */
    public static void unregisterFromAll(Object lifecycle) {
        if (PatchProxy.proxy(new Object[]{lifecycle}, null, changeRedirect, true, "9021a841979f66cee28fdadbde361b9a") != null) {
            return;
        }

        if (lifecycle == null) {
            return;
        }

        synchronized (weakListeners) {
            if (weakListeners == null) {
                return;
            }

            for (LinkedList<WeakReference<?>> value : weakListeners.values()) {
                if (value == null) {
                    return;
                }

                Iterator<WeakReference<?>> iterator = value.iterator();
                while (iterator.hasNext()) {
                    WeakReference<?> weak = iterator.next();
                    // The same identity match applied to every interface's list, for an object
                    // registered under several interfaces.
                    if (weak.get() == lifecycle) {
                        iterator.remove();
                    }
                }
            }
        }
    }
}
