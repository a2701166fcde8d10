package com.ss.android.deviceregister.utils;

/** A value fetched on the first get and kept for the process. */
public abstract class CachedCheck<T> {
    private volatile T value;

    protected abstract T fetch(Object... params);

    public T get(Object... params) {
        if (value == null) {
            synchronized (this) {
                if (value == null) {
                    value = fetch(params);
                }
            }
        }
        return value;
    }
}
