package com.bytedance.platform.godzilla.common;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Gives access to private or hidden fields and methods (set on ReflectHelperUtils). */
public interface ReflectHackHelper {
    Field getField(Class<?> clazz, String fieldName);

    Method getMethod(Class<?> clazz, String methodName, Class<?>... parameterTypes);
}
