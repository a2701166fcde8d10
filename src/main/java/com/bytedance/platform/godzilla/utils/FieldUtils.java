package com.bytedance.platform.godzilla.utils;

import java.lang.reflect.Field;

/** Reflection on fields, searched up the class hierarchy; null when there is none. */
public final class FieldUtils {
    private FieldUtils() {
    }

    public static Field findField(Class<?> cls, String name) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException notHere) {
                // look in the superclass
            }
        }
        return null;
    }
}
