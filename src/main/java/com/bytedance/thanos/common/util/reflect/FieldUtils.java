/*
 * Reflective field lookup with get and set helpers. findField searches a class and then each
 * superclass for a declared field, makes it accessible, and caches hits in a shared map. The
 * name-based get and set methods resolve the Field through findField, then delegate to the
 * Field-based overloads, which pass a null target for static fields. The safe flag sends the
 * per-class lookup through SafeReflect.getDeclaredField2 instead of Class.getDeclaredField. Every
 * method first offers its arguments to PatchProxy.proxy and returns that result instead when it is
 * non-null.
 */
package com.bytedance.thanos.common.util.reflect;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class FieldUtils {

  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Holds only successful lookups, keyed by cacheKey of the class the search started from, and is
   * guarded by synchronizing on the map itself. Misses are never stored, so a missing field is
   * searched again on every call.
   */
  private static Map<String, Field> fieldCache = new HashMap<>();

  private static String cacheKey(Class<?> clazz, String field) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{clazz, field}, null, changeQuickRedirect, true, "52f4f69998dad0de312f9d0cea656a34");
    if (result != null) {
      return (String) result.result;
    }
    // The hash code is part of the key so two distinct classes with the same name usually get
    // different entries; class com.a.Foo with field mBar gives "class com.a.Foo#<hash>#mBar".
    return clazz.toString() + "#" + clazz.hashCode() + "#" + field;
  }

  public static Field findField(Class<?> clazz, String fieldName, boolean safe) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{clazz,fieldName,new Byte(safe ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "5aba7e097cf61710cb86d6fccd858304");
    if (result != null) {
      return (Field) result.result;
    }
    Class<?> searchType = Preconditions.checkNotNull(clazz, "The class must not be null");
    Preconditions.checkState(!TextUtils.isEmpty(fieldName),
        "The field name must not be blank");
    // The key comes from the starting class, so a field declared in a superclass is cached under
    // the subclass's key. A cached entry is returned whatever the safe flag of the current call.
    String cacheKey = cacheKey(searchType, fieldName);
    synchronized (fieldCache) {
      Field field = fieldCache.get(cacheKey);
      if (field != null) {
        // Accessibility is checked again on a hit because the cached Field object is shared with
        // every earlier caller.
        if (!field.isAccessible()) {
          field.setAccessible(true);
        }
        return field;
      }
    }
    // Walk up the hierarchy until a class declares the field
    while (searchType != null) {
      // Any failure for this class is swallowed and the search moves to the superclass; once
      // Object has been tried, null is returned. This covers NoSuchFieldException from the plain
      // lookup and a null from the safe lookup, which fails at isAccessible with a
      // NullPointerException.
      try {
        Field field;
        if (safe) {
          field = SafeReflect.getDeclaredField2(searchType, fieldName);
        } else {
          field = searchType.getDeclaredField(fieldName);
        }
        if (!field.isAccessible()) {
          field.setAccessible(true);
        }
        // The lock is not held during the search, so two threads may look up the same field; the
        // second put just replaces the first entry.
        synchronized (fieldCache) {
          fieldCache.put(cacheKey, field);
        }
        return field;
      } catch (Throwable ignore) {
      }
      searchType = searchType.getSuperclass();
    }
    return null;
  }

  public static Field findField(Class<?> clazz, String fieldName) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{clazz,fieldName}, null, changeQuickRedirect, true, "595ca25a65e15ac3d5acfc4cd2b81e2c");
    if (result != null) {
      return (Field) result.result;
    }
    return findField(clazz, fieldName, false);
  }

  /**
   * Target may be null for a static field; for an instance field Field.get then throws
   * NullPointerException.
   */
  public static Object getFieldValue(Field field, Object target) throws IllegalAccessException {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{field,target}, null, changeQuickRedirect, true, "4ac27c747042ed1e990f3169964c58ac");
    if (result != null) {
      return result.result;
    }
    Preconditions.checkArgument(field != null, "The field must not be null");
    if (!field.isAccessible()) {
      field.setAccessible(true);
    }
    return field.get(target);
  }

  public static void setFieldValue(Field field, Object target, Object value)
      throws IllegalAccessException {
    if (PatchProxy.proxy(new Object[]{field,target,value}, null, changeQuickRedirect, true, "f5eddd7face15ba499c0b85786bfcec1")
        != null) {
      return;
    }
    field = Preconditions.checkNotNull(field, "The field must not be null");
    if (!field.isAccessible()) {
      field.setAccessible(true);
    }
    field.set(target, value);
  }

  /**
   * Get the value of a field using reflection - use when you cannot use the getter specifically.
   *
   * @param target    The object whose field is to be accessed.
   * @param fieldName The field name
   * @return The field value.
   * @throws IllegalAccessException if cannot access the field.
   */
  public static Object getFieldValue(Object target, String fieldName)
      throws IllegalAccessException {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{target,fieldName}, null, changeQuickRedirect, true, "a803dbf3305f6f3a86b20498788aae21");
    if (result != null) {
      return result.result;
    }
    return getFieldValue(target, fieldName, false);
  }

  public static Object getFieldValue(Object target, String fieldName, boolean safe)
      throws IllegalAccessException {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{target,fieldName,new Byte(safe ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "78e47bf36f01a781df8912091cb895ea");
    if (result != null) {
      return result.result;
    }
    target = Preconditions.checkNotNull(target, "target object must not be null");
    // Lookup starts at the runtime class of target, so fields of its subclass are found. A null
    // result means either no class in the hierarchy declares the field or its value is null;
    // callers cannot tell these apart.
    Field field = findField(target.getClass(), fieldName, safe);
    if (field != null) {
      return getFieldValue(field, target);
    }
    return null;
  }

  public static void setFieldValue(Object target, String fieldName, Object fieldValue, boolean safe)
      throws IllegalAccessException {
    if (PatchProxy.proxy(new Object[]{target,fieldName,fieldValue,new Byte(safe ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "86ef0c4f76d4d8246b60c9256e29831b")
        != null) {
      return;
    }
    target = Preconditions.checkNotNull(target, "target object must not be null");
    Field field = findField(target.getClass(), fieldName, safe);
    // A missing field is ignored silently, leaving the target unchanged with no error.
    if (field != null) {
      setFieldValue(field, target, fieldValue);
    }
  }

  public static void setFieldValue(Object target, String fieldName, Object fieldValue)
      throws IllegalAccessException {
    if (PatchProxy.proxy(new Object[]{target,fieldName,fieldValue}, null, changeQuickRedirect, true, "7465a95a4b61ae579e9d11ab5976a766")
            != null) {
      return;
    }
    setFieldValue(target, fieldName, fieldValue, false);
  }

  public static Object getFieldValue(Field field) throws IllegalAccessException {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{field}, null, changeQuickRedirect, true, "f80da058fecaad59db1ae2393183456f");
    if (result != null) {
      return result.result;
    }
    // The (Object) cast is needed because a bare null would make (Field, Object) and (Object,
    // String) equally applicable.
    return getFieldValue(Preconditions.checkNotNull(field, "The field must not be null"),
        (Object) null);
  }

  public static Object getStaticFieldValue(Class<?> clazz, String fieldName)
      throws IllegalAccessException {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{clazz,fieldName}, null, changeQuickRedirect, true, "1e257bdc7bf70d310a80ae4ec113e9fe");
    if (result != null) {
      return result.result;
    }
    return getStaticFieldValue(clazz, fieldName, false);
  }

  public static Object getStaticFieldValue(Class<?> clazz, String fieldName, boolean safe)
      throws IllegalAccessException {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{clazz,fieldName,new Byte(safe ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "0601e21dd05e090b1e248231798dbde0");
    if (result != null) {
      return result.result;
    }
    // Both branches reach findField; the non-safe branch goes through the two-argument overload,
    // which passes safe = false. A null clazz fails there with IllegalArgumentException.
    Field field;
    if (safe) {
      field = findField(clazz, fieldName, true);
    } else {
      field = findField(clazz, fieldName);
    }
    if (field != null) {
      return getFieldValue(field);
    }
    return null;
  }

  public static void setStaticFieldValue(Field field, Object fieldValue)
      throws IllegalAccessException {
    if (PatchProxy.proxy(new Object[]{field,fieldValue}, null, changeQuickRedirect, true, "c9f05c6a47724a1eed668e6483268cab")
        != null) {
      return;
    }
    setFieldValue(Preconditions.checkNotNull(field, "The field must not be null"), (Object) null,
        fieldValue);
  }

  public static void setStaticFieldValue(Class<?> clazz, String fieldName, Object fieldValue)
      throws IllegalAccessException {
    if (PatchProxy.proxy(new Object[]{clazz, fieldName, fieldValue}, null, changeQuickRedirect, true, "3a8801bf19d2cf9308e947eebc59f840")
        != null) {
      return;
    }
    // Always uses the plain lookup; unlike getStaticFieldValue there is no safe variant.
    Field field = findField(clazz, fieldName);
    if (field != null) {
      setStaticFieldValue(field, fieldValue);
    }
  }
}
