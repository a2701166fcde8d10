/*
 * Reflection helpers that find a field or method by name on an object's class or any superclass,
 * make it accessible, and read or write field values. getFieldValue builds on findField, and
 * setStaticFieldValue passes a null target to the shared setter.
 */
package com.bytedance.frankie.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * 反射相关工具类
 */
public class ReflectionUtils {

  private static void setFieldValue(Field field, Object target, Object value) throws IllegalAccessException {
    if (!field.isAccessible()) {
      field.setAccessible(true);
    }
    field.set(target, value);
  }

  public static void setStaticFieldValue(Field field, Object value) throws IllegalAccessException {
    setFieldValue(field, null, value);
  }

  /**
   * getDeclaredField sees private members but not inherited ones, so the loop climbs superclasses;
   * passing Object yields a null superclass and the exception names the starting class.
   */
  public static Field findField(Object target, String name) throws NoSuchFieldException {
    Class clazz = target.getClass();

    while (true) {
      try {
        Field field = clazz.getDeclaredField(name);
        if(!field.isAccessible()){
          field.setAccessible(true);
        }
        return field;
      } catch (NoSuchFieldException e) {
        clazz = clazz.getSuperclass();
        if (clazz == null) {
          throw new NoSuchFieldException("Field " + name + " not found in " + target.getClass());
        }
      }
    }
  }

  public static Method findMethod(Object target, String methodName, Class<?>... parameterTypes) throws NoSuchMethodException {
    Class clazz = target.getClass();

    while (true) {
      try {
        // parameterTypes must match the declared signature exactly; an empty array matches only a
        // no-argument method.
        Method method = clazz.getDeclaredMethod(methodName, parameterTypes);
        if(!method.isAccessible()){
          method.setAccessible(true);
        }
        return method;
      } catch (NoSuchMethodException e) {
        clazz = clazz.getSuperclass();
        if (clazz == null) {
          throw new NoSuchMethodException("Method " + methodName + " with parameters "
                  + Arrays.asList(parameterTypes) + " not found in " + target.getClass());
        }
      }
    }
  }

  /**
   * A null target fails inside findField, so only instance fields of a real object can be read.
   */
  public static Object getFieldValue(Object target, String name) throws NoSuchFieldException, IllegalAccessException {
    Field field = findField(target, name);
    if (!field.isAccessible()) {
      field.setAccessible(true);
    }
    return field.get(target);
  }
}
