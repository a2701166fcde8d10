/*
 * Looks up declared fields, methods and constructors by calling Class's own getDeclared* methods
 * through Method handles fetched once at class load. Before each lookup, disableCompatChanges runs
 * its step at most once, calling MetaReflector.setDisabledCompatChanges on SDK levels above Q.
 * When the reflective call fails on those levels, field and method lookups retry through a lazily
 * created FlippedV2Impl; the constructor lookup has no retry. Failures end in null rather than an
 * exception. Every method first offers its arguments to PatchProxy.proxy and returns that result
 * if non-null.
 */
package com.bytedance.thanos.common.util.reflect;

import android.os.Build;

import com.bytedance.mira.plugin.hook.flipped.compat.FlippedV2Impl;
import com.bytedance.mira.plugin.meta.reflector.MetaReflector;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SafeReflect {

  public static ChangeQuickRedirect changeQuickRedirect;

  // Handles to Class's own lookup methods, invoked reflectively
  private static final Method getDeclaredMethodMethod;
  private static final Method getDeclaredFieldMethod;
  private static final Method getDeclaredConstructorMethod;

  /**
   * Set once the compat step has been attempted, even if it threw, so the step is never retried.
   */
  private static volatile boolean compatDisabled = false;
  private static volatile FlippedV2Impl flippedImpl = null;

  static {
    Method method;

    // A handle that cannot be fetched stays null; a later invoke on it throws
    // NullPointerException, which the lookup methods catch like any other failure.
    try {
      method = Class.class.getDeclaredMethod("getDeclaredMethod",
          new Class[]{String.class, Class[].class});
      method.setAccessible(true);
    } catch (Throwable ignore) {
      method = null;
    }
    getDeclaredMethodMethod = method;

    try {
      method = Class.class.getDeclaredMethod("getDeclaredField",
          new Class[]{String.class});
      method.setAccessible(true);
    } catch (Throwable ignore) {
      method = null;
    }
    getDeclaredFieldMethod = method;

    try {
      method = Class.class.getDeclaredMethod("getDeclaredConstructor",
              Class[].class);
      method.setAccessible(true);
    } catch (Throwable ignore) {
      method = null;
    }
    getDeclaredConstructorMethod = method;
  }

  public static void disableCompatChanges() {
    if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "46bfd1f0ab089a49325f1e9eb5309f1a")
        != null || compatDisabled) {
      return;
    }
    // Double-checked: the unsynchronized read above skips the lock after the first call, and this
    // second check stops two threads that both passed it from running the step twice.
    synchronized (SafeReflect.class) {
      if (compatDisabled) {
        return;
      }
      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
        try {
          MetaReflector.setDisabledCompatChanges();
        } catch (Throwable ignore) {
        }
      }
      compatDisabled = true;
    }
  }

  public static Field getDeclaredField2(Class<?> clazz, String name)
      throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{clazz, name}, null, changeQuickRedirect, true,
        "957cf826912bbb029822afa22e8ab408");
    if (result != null) {
      return (Field) result.result;
    }

    try {
      disableCompatChanges();
      // A missing field, a null handle or a failed lookup all land in the catch below, whose own
      // fallback is also caught, so the declared checked exceptions never leave this method.
      Field field = ((Field) getDeclaredFieldMethod.invoke(clazz, name));
      field.setAccessible(true);
      return field;
    } catch (Throwable normal) {
      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
        try {
          return getFlippedImpl().getDeclaredField(clazz, name);
        } catch (Throwable ignore) {
        }
      }
      return null;
    }
  }

  public static Method getDeclaredMethod2(Class<?> clazz, String name, Class<?>... parameterTypes)
      throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{clazz, name, parameterTypes}, null, changeQuickRedirect,
        true, "5ccb5db6583b9091a2c1277604e3c4ef");
    if (result != null) {
      return (Method) result.result;
    }

    try {
      disableCompatChanges();
      Method method =
          (Method) getDeclaredMethodMethod.invoke(clazz, name, parameterTypes);
      method.setAccessible(true);
      return method;
    } catch (Throwable normal) {
      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
        try {
          return getFlippedImpl().getDeclaredMethod(clazz, name, parameterTypes);
        } catch (Throwable ignore) {
        }
      }
      return null;
    }
  }

  public static Constructor<?> getDeclaredConstructor(Class<?> clazz, Class<?>... parameterTypes) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{clazz, parameterTypes}, null, changeQuickRedirect, true,
        "8bb2408118b506098a8d0f5e4ca1488c");
    if (result != null) {
      return (Constructor<?>) result.result;
    }

    try {
      disableCompatChanges();
      // parameterTypes is wrapped so invoke passes it as the single Class[] argument of
      // getDeclaredConstructor instead of spreading its elements as separate arguments.
      Constructor<?> constructor = (Constructor<?>) getDeclaredConstructorMethod.invoke(clazz, new Object[]{parameterTypes});
      constructor.setAccessible(true);
      return constructor;
    } catch (Throwable throwable) {
      // Unlike the field and method lookups, a failure here only prints the stack trace and
      // returns null.
      throwable.printStackTrace();
    }
    return null;
  }

  private static FlippedV2Impl getFlippedImpl() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
        "3ce65fc56415e31c5498e07cc392d05e");
    if (result != null) {
      return (FlippedV2Impl) result.result;
    }

    // Lazily created with double-checked locking on the volatile field, so at most one instance is
    // built.
    if (flippedImpl == null) {
      synchronized (SafeReflect.class) {
        if (flippedImpl == null) {
          flippedImpl = new FlippedV2Impl();
        }
      }
    }
    return flippedImpl;
  }
}
