/*
 * Holds one object per Class key. Callers either store a service with put or register a Provider
 * that get runs on the first miss. get reads the map without locking. On a miss it takes a
 * class-wide lock, runs and discards the provider, stores the result, and fires and then drops any
 * callback for that class. Providers and callbacks must be registered before the get that builds
 * the instance, and put never fires callbacks.
 */
package com.bytedance.apm6.service;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 管理全局的服务处理类，提供 get 和 set
 */
public class ServiceLocator {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final ConcurrentHashMap<Class, Object> instances = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<Class, Provider<?>> providers = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<Class, Consumer> callbacks = new ConcurrentHashMap<>();

    public static <T> T get(Class<T> clazz) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clazz}, null, changeQuickRedirect, true, "b1848ed3c3b3c73d2451a3a73c2157c3");
        if (result != null) {
            return (T) result.result;
        }
        // Lock-free fast path: once an instance is stored, later calls return it without
        // synchronizing.
        T instance = (T) instances.get(clazz);
        if (instance == null) {
            synchronized (ServiceLocator.class) {
                ConcurrentHashMap<Class, Provider<?>> localProviders = providers;
                Provider<T> provider = (Provider<T>) localProviders.get(clazz);
                if (provider != null) {
                    instance = provider.provide();
                    // The provider is dropped even when it returns null, so later gets for that
                    // class return null unless put is called.
                    localProviders.remove(clazz);
                    if (instance != null) {
                        putAndNotify(clazz, instance);
                    }
                } else {
                    // With no provider, another thread may have stored the instance while this one
                    // waited for the lock, so the map is read again.
                    instance = (T) instances.get(clazz);
                }
            }
        }
        return instance;
    }

    public static <T> void put(Class<T> clazz, T object) {
        if (PatchProxy.proxy(new Object[]{clazz, object}, null, changeQuickRedirect, true, "7d44c66a0dba1eda83dfb96a51c0b3a1") != null) {
            return;
        }
        // ConcurrentHashMap rejects null keys and values, so a null object throws
        // NullPointerException.
        instances.put(clazz, object);
    }

    public static <T> void registerProvider(Class<T> clazz, Provider<T> provider) {
        if (PatchProxy.proxy(new Object[]{clazz, provider}, null, changeQuickRedirect, true, "a993c1e052e64c29fc5565f96475d430") != null) {
            return;
        }
        providers.put(clazz, provider);
    }

    public static <T> void remove(Class<T> clazz, T object) {
        if (PatchProxy.proxy(new Object[]{clazz, object}, null, changeQuickRedirect, true, "43413df4834468e3e61d68fe35001f11") != null) {
            return;
        }
        // The two-argument remove deletes the entry only while it still maps to this exact object.
        instances.remove(clazz, object);
    }

    public static <T> void registerCallback(Class<T> clazz, Consumer<T> consumer) {
        if (PatchProxy.proxy(new Object[]{clazz, consumer}, null, changeQuickRedirect, true, "f6d12dcc1f18b8d7358cea093b329853") != null) {
            return;
        }
        callbacks.put(clazz, consumer);
    }

    private static <T> void putAndNotify(Class<T> clazz, T object) {
        if (PatchProxy.proxy(new Object[]{clazz, object}, null, changeQuickRedirect, true, "52b970862546f943b9ee5644239c690e") != null) {
            return;
        }
        instances.put(clazz, object);
        ConcurrentHashMap<Class, Consumer> localCallbacks = callbacks;
        Consumer<T> consumer = localCallbacks.get(clazz);
        if (consumer != null) {
            consumer.accept(object);
            localCallbacks.remove(clazz);
        }
    }
}
