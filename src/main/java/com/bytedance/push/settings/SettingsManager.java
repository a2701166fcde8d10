/*
 * Caches one settings object per class in a static concurrent map, building each object on its
 * first request. The Context of that first call builds it, and later calls get the same object
 * whatever context they pass.
 */
package com.bytedance.push.settings;

import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;

/** One instance per settings class (made with its Context constructor), shared by the process. */
public final class SettingsManager {
    private static final ConcurrentHashMap<Class<?>, Object> SETTINGS = new ConcurrentHashMap<>();

    private SettingsManager() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T obtain(Context context, Class<T> type) {
        Object settings = SETTINGS.get(type);
        if (settings == null) {
            try {
                // The class needs a public constructor taking a Context. Without one, this fails
                // and is rethrown as IllegalArgumentException.
                settings = type.getConstructor(Context.class).newInstance(context);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("no settings " + type.getName(), e);
            }
            // Two threads can both build an instance. putIfAbsent keeps whichever was stored first
            // and the other is dropped, so every caller shares one object.
            Object previous = SETTINGS.putIfAbsent(type, settings);
            if (previous != null) settings = previous;
        }
        return (T) settings;
    }
}
