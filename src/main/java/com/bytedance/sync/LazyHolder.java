/*
 * Lazily builds one value with the subclass's create on the first getOrCreate call, using
 * double-checked locking over a volatile field; arguments are ignored once a non-null value is
 * cached.
 */
package com.bytedance.sync;

public abstract class LazyHolder<T> {
    private volatile T cachedValue;

    public final T getOrCreate(Object... args) {
        // 双重检查，首次使用时才创建
        if (cachedValue == null) {
            synchronized (this) {
                if (cachedValue == null) {
                    cachedValue = create(args);
                }
            }
        }

        return cachedValue;
    }

    protected abstract T create(Object... args);
}
