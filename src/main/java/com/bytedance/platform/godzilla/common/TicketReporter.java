package com.bytedance.platform.godzilla.common;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Field and method lookup for Android 9 and later: the lookup itself is called through
 * reflection, so the platform sees its own reflection code as the caller of the hidden API.
 */
final class TicketReporter {
    private TicketReporter() {
    }

    static Field findField(Class<?> cls, String name) throws Exception {
        Method getDeclaredField = Class.class.getDeclaredMethod("getDeclaredField", String.class);
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Field field = (Field) getDeclaredField.invoke(c, name);
                field.setAccessible(true);
                return field;
            } catch (java.lang.reflect.InvocationTargetException notHere) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    static Method findMethod(Class<?> cls, String name, Class<?>... parameterTypes) throws Exception {
        Method getDeclaredMethod = Class.class.getDeclaredMethod("getDeclaredMethod", String.class, Class[].class);
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Method method = (Method) getDeclaredMethod.invoke(c, name, parameterTypes);
                method.setAccessible(true);
                return method;
            } catch (java.lang.reflect.InvocationTargetException notHere) {
                // look in the superclass
            }
        }
        throw new NoSuchMethodException(name);
    }
}
