/*
 * Small helpers for reflective calls: shared empty argument and type arrays with null-to-empty
 * converters, a length match between two argument arrays, mapping arguments to their runtime
 * classes, and collecting every interface a class implements. typesOf, getAllInterfaces and
 * collectInterfaces first offer their arguments to PatchProxy.proxy.
 */
package com.bytedance.thanos.common.util.reflect;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

public final class ReflectUtils {

  public static ChangeQuickRedirect changeQuickRedirect;
  private static final String TAG = "GUtils";
  public static final Object[] EMPTY_ARGS = new Object[]{};

  public static final Class<?>[] EMPTY_TYPES = new Class<?>[]{};

  private ReflectUtils() {
  }

  /**
   * Null and empty count the same: null against {} matches, and null against {x} does not. When
   * both arrays are non-null only their lengths are compared, so {"a"} and {1} match.
   */
  public static boolean argsMatch(Object[] cache, Object[] value) {
    final boolean nullCache = (cache == null);
    final boolean nullValue = (value == null);
    if (nullCache && !nullValue && value.length > 0) {
      return false;
    }
    if (!nullCache && nullValue && cache.length > 0) {
      return false;
    }
    return (cache == null) || (value == null) || (cache.length == value.length);
  }

  public static Class<?>[] typesOf(Object... args) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{args}, null, changeQuickRedirect,
        true, "be651397b4c4eb8319da9400711317f2");
    if (result != null) {
      return (Class<?>[]) result.result;
    }
    if (args != null && args.length != 0) {
      final Class<?>[] types = new Class<?>[args.length];
      for (int i = 0; i < args.length; i++) {
        // A null argument leaves a null slot, since its type cannot be known.
        types[i] = (args[i] == null) ? null : args[i].getClass();
      }
      return types;
    }
    return ReflectUtils.EMPTY_TYPES;
  }

  public static Class<?>[] orEmptyTypes(Class<?>[] types) {
    return (types == null || types.length == 0) ? ReflectUtils.EMPTY_TYPES : types;
  }

  public static Object[] orEmptyArgs(Object[] args) {
    return (args == null || args.length == 0) ? ReflectUtils.EMPTY_ARGS : args;
  }

  public static List<Class<?>> getAllInterfaces(Class<?> cls) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{cls}, null, changeQuickRedirect, true,
        "3cfa160160b21eb8a92744b1d3155691");
    if (result != null) {
      return (List) result.result;
    }
    if (cls == null) {
      return null;
    }

    // LinkedHashSet keeps discovery order and drops duplicates. The interfaces of cls come first,
    // each followed depth-first by its superinterfaces, and then those of each superclass in turn.
    LinkedHashSet<Class<?>> interfacesFound = new LinkedHashSet<>();
    collectInterfaces(cls, interfacesFound);

    return new ArrayList<>(interfacesFound);
  }

  private static void collectInterfaces(Class<?> cls, HashSet<Class<?>> interfacesFound) {
    if (PatchProxy.proxy(new Object[]{cls,interfacesFound}, null, changeQuickRedirect, true, "0950f6f638e29bacb8215d1853acc3bd")
        != null) {
      return;
    }

    while (cls != null) {
      Class<?>[] interfaces = cls.getInterfaces();

      for (Class<?> i : interfaces) {
        // Recursing only when add returns true visits each interface once, even when several types
        // share it. For an interface, getSuperclass returns null, so the loop ends after its own
        // interfaces.
        if (interfacesFound.add(i)) {
          collectInterfaces(i, interfacesFound);
        }
      }
      cls = cls.getSuperclass();
    }
  }
}
