/*
 * Reaches into the framework ActivityThread by reflection. The class and the current
 * ActivityThread object are looked up once and cached in static fields, and the other methods read
 * or clear its internal state through them. clearPackages empties its mPackages map,
 * clearProviders empties the providers list held by mBoundApplication, and getInstrumentation
 * calls its getInstrumentation method. getCurrentProcessProviders instead loads
 * NewClassLoaderUtils through a caller-supplied class loader and calls a static method on that
 * copy. Each method first offers the call to PatchProxy and returns the patch result instead when
 * one is given.
 */
package com.bytedance.thanos.hotupdate.helper;

import android.app.Instrumentation;
import android.content.pm.ProviderInfo;

import com.bytedance.thanos.common.util.reflect.FieldUtils;
import com.bytedance.thanos.common.util.reflect.MethodInvoker;
import com.bytedance.thanos.hotupdate.util.HotUpdateLog;
import com.bytedance.thanos.hotupdate.util.NewClassLoaderUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityThreadHelper {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Filled lazily on first use and never reset, so later calls skip Class.forName.
   */
  private static Class<?> activityThreadClass;
  /**
   * Stays null when currentActivityThread fails, so every later call tries the lookup again rather
   * than caching the failure.
   */
  private static Object activityThread;

  private static Class getActivityThreadClass() throws ClassNotFoundException {
    PatchProxyResult patch =
        PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "1a1c4238913a875440329e109a0f4b5c");
    // A non-null PatchProxyResult means a patch has taken over this method, so its result is
    // returned and the body below is skipped.
    if (patch != null) {
      return (Class) patch.result;
    }
    if (activityThreadClass == null) {
      activityThreadClass = Class.forName("android.app.ActivityThread");
    }
    return activityThreadClass;
  }

  public static Object getActivityThread() {
    PatchProxyResult patch =
        PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "74a5a9ae1bd028ae33694dd5df86d74b");
    if (patch != null) {
      return patch.result;
    }
    if (activityThread == null) {
      try {
        // Static call on ActivityThread; any failure is logged and null is returned.
        activityThread = MethodInvoker.invokeStaticMethod(getActivityThreadClass(), "currentActivityThread");
      } catch (Exception e) {
        HotUpdateLog.logInfo("get currentActivityThread failed", e);
      }
    }
    return activityThread;
  }

  public static void clearPackages() {
    PatchProxyResult patch =
        PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "15fe78251b2bde26e39e904c94e36923");
    if (patch != null) {
      return;
    }
    try {
      // A null ActivityThread or a missing field throws here and lands in the catch below, so the
      // caller never sees the error.
      Map mPackages = (Map) FieldUtils.findField(getActivityThreadClass(), "mPackages").get(getActivityThread());
      mPackages.clear();
    } catch (Exception e) {
      HotUpdateLog.logInfo("clearPackages failed", e);
    }
  }

  public static void clearProviders() throws IllegalAccessException {
    PatchProxyResult patch =
        PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "28331cefe35ee7e24432aef6052be69e");
    if (patch != null) {
      return;
    }
    // Unlike the rest of the method, an IllegalAccessException from this read is not caught and
    // reaches the caller.
    Object mBoundApplication = FieldUtils.getFieldValue(getActivityThread(), "mBoundApplication");
    if (mBoundApplication == null) {
      return;
    }

    try {
      List providers = (List) FieldUtils.getFieldValue(mBoundApplication, "providers");
      // Null or empty lists return early, so clear runs only on a list that has entries.
      if (providers == null || providers.size() == 0) {
        return;
      }

      providers.clear();
    } catch (Exception e) {
      HotUpdateLog.logInfo("clearProviders failed", e);
    }
  }

  public static Instrumentation getInstrumentation()
      throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
    PatchProxyResult patch =
        PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "c7dffa5f579c76a20a0aa39627fa310b");
    if (patch != null) {
      return (Instrumentation) patch.result;
    }

    // Reflection errors are not caught here and propagate to the caller as the declared
    // exceptions.
    return (Instrumentation) MethodInvoker.invokeMethod(getActivityThread(), "getInstrumentation");
  }

  /**
   * 获取当前进程可用的providers
   */
  public static ArrayList<ProviderInfo> getCurrentProcessProviders(ClassLoader classLoader) {
    PatchProxyResult patch = PatchProxy.proxy(
        new Object[] { classLoader },
        null,
        changeQuickRedirect,
        true,
        "46af32913afc7fa39adc15c35d53514c");
    if (patch != null) {
      return (ArrayList<ProviderInfo>) patch.result;
    }

    try {
      // Loading by name through the given loader with initialize=true means the static method
      // below runs on whatever copy of NewClassLoaderUtils that loader resolves, which may differ
      // from the class linked into this one.
      Class<?> clazz = Class.forName(NewClassLoaderUtils.class.getName(), true, classLoader);
      return (ArrayList<ProviderInfo>) MethodInvoker.invokeStaticMethod(clazz, "getCurrentProcessProviders");
    } catch (Exception e) {
      // Any failure is printed and the method falls through to return null, so callers must handle
      // a null list.
      e.printStackTrace();
    }
    return null;
  }
}
