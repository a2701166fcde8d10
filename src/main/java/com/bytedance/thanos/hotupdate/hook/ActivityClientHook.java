/*
 * On Android 12 (API S) and later, replaces the interface instances cached by the framework
 * ActivityClient with dynamic proxies that use this class as their handler. hookActivityClient
 * gets the ActivityClient instance, reads its INTERFACE_SINGLETON, then wraps both the singleton's
 * mKnownInstance field and the value returned by its get method. Each is wrapped unless its
 * toString already starts with HOOK_PREFIX, which is exactly what the proxy's own toString
 * returns, so calling the hook again never stacks a second proxy. invoke maps
 * overridePendingTransition through AnimationResourceMapper, answers toString with the prefix, and
 * forwards every other call to the wrapped object, retrying activityStopped once.
 */
package com.bytedance.thanos.hotupdate.hook;

import android.os.Build;

import com.bytedance.thanos.common.util.reflect.FieldUtils;
import com.bytedance.thanos.common.util.reflect.MethodInvoker;
import com.bytedance.thanos.hotupdate.util.AnimationResourceMapper;
import com.bytedance.thanos.hotupdate.util.ProxyFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Hook ActivityClient（Android 12+）
 */
public class ActivityClientHook implements InvocationHandler {
  public static ChangeQuickRedirect changeQuickRedirect;

  private static final String HOOK_PREFIX = "HOOK->";
  private static final String ACTIVITY_CLIENT_CLASS_NAME = "android.app.ActivityClient";
  private static final String METHOD_TO_STRING = "toString";
  private static final String METHOD_OVERRIDE_PENDING_TRANSITION = "overridePendingTransition";

  /**
   * The original object that every call not handled specially is forwarded to; one handler holds
   * exactly one target.
   */
  private final Object target;

  /**
   * Android 12+ hook ActivityClient
   *
   * @throws ClassNotFoundException 类没找到
   * @throws IllegalAccessException 没有权限
   * @throws NoSuchMethodException 方法没找到
   * @throws InvocationTargetException 被调用的方法抛出异常
   */
  public static synchronized void
      hookActivityClient()
          throws
              InvocationTargetException,
              NoSuchMethodException,
              IllegalAccessException,
              ClassNotFoundException {
    PatchProxyResult patch = PatchProxy.proxy(
        new Object[0],
        null,
        changeQuickRedirect,
        true,
        "10f0a79ed8bb2772335348809249b8da");
    if (patch != null) {
      return;
    }

    // Below API S the method returns without touching anything.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
      return;
    }
    Class<?> clazz = Class.forName(ACTIVITY_CLIENT_CLASS_NAME);
    Object activityClient = MethodInvoker.invokeStaticMethod(clazz, "getInstance", null, null, true);
    Object singleton = FieldUtils.getFieldValue(activityClient, "INTERFACE_SINGLETON", true);

    Object mKnownInstance = FieldUtils.getFieldValue(singleton, "mKnownInstance", true);
    // Both values are read before either field is replaced, so each gets its own check and, when
    // needed, its own proxy around its own object.
    Object mInstance = MethodInvoker.invokeMethod(singleton, "get", true, new Object[0]);
    // The prefix test doubles as the already-hooked marker, because a proxy's toString returns
    // HOOK_PREFIX followed by its target.
    if (mKnownInstance != null && !mKnownInstance.toString().startsWith(HOOK_PREFIX)) {
      FieldUtils.setFieldValue(singleton, "mKnownInstance", createHookProxy(mKnownInstance), true);
    }
    if (mInstance != null && !mInstance.toString().startsWith(HOOK_PREFIX)) {
      FieldUtils.setFieldValue(singleton, "mInstance", createHookProxy(mInstance), true);
    }
  }

  /**
   * 为原对象创建代理对象
   *
   * @param activityClientObject 原 ActivityClient 对象
   * @return 获取 Hook 后的 ActivityClient 对象
   */
  private static Object createHookProxy(Object activityClientObject) {
    PatchProxyResult patch = PatchProxy.proxy(
        new Object[] { activityClientObject },
        null,
        changeQuickRedirect,
        true,
        "b0cb91c6d6ed9df95d80d2f34ecda071");
    if (patch != null) {
      return patch.result;
    }

    // The proxy class is resolved from the target's runtime class, then paired with a new handler
    // that holds that target.
    Class<?> clazz = ProxyFactory.resolveClass(activityClientObject.getClass());
    return ProxyFactory.createProxy(clazz, new ActivityClientHook(activityClientObject));
  }

  private ActivityClientHook(final Object target) {
    this.target = target;
  }

  @Override
  public Object invoke(final Object proxy, final Method method, final Object[] args) throws Throwable {
    PatchProxyResult patch = PatchProxy.proxy(
        new Object[] { proxy, method, args },
        this,
        changeQuickRedirect,
        false,
        "982f666e7308f9ca6c4c746cc23fdeb5");
    if (patch != null) {
      return patch.result;
    }

    String methodName = method.getName();
    switch (methodName) {
      case METHOD_OVERRIDE_PENDING_TRANSITION:
        // Android 12 ActiivtyClient.overridePendingTransition hook
        return AnimationResourceMapper.invokeWithResourceMapping(target, method, args);
      case METHOD_TO_STRING:
        // A target whose toString is "X" is reported as "HOOK->X", the marker hookActivityClient
        // looks for.
        return HOOK_PREFIX + this.target;
      default:
        try {
          // The method is invoked reflectively on the real object, so failures arrive wrapped in
          // InvocationTargetException.
          return method.invoke(target, args);
        } catch (Throwable e) {
          // activityStopped 失败时重试一次，仍失败则忽略
          if ("activityStopped".equals(methodName)) {
            // activityStopped gets exactly one retry; if the retry also throws, null is returned
            // and the error is dropped.
            try {
              return method.invoke(target, args);
            } catch (Throwable e2) {
              return null;
            }
          }
          // Reflection wraps the target's own exception, so the cause is unwrapped when present
          // and callers see the original exception; any other throwable is rethrown as is.
          throw (e instanceof InvocationTargetException && e.getCause() != null ? e.getCause() : e);
        }
    }
  }
}
