/*
 * On Android 10 (API Q) and later, proxies the framework ActivityTaskManager interface in the same
 * way. A single lazily created handler is used. Its install, which succeeds at most once, swaps
 * the singleton's mInstance for a proxy and keeps the original as target. invoke maps
 * overridePendingTransition through AnimationResourceMapper and forwards every other call to that
 * target.
 */
package com.bytedance.thanos.hotupdate.hook;

import android.os.Build;

import com.bytedance.thanos.common.util.reflect.FieldUtils;
import com.bytedance.thanos.common.util.reflect.MethodInvoker;
import com.bytedance.thanos.hotupdate.util.AnimationResourceMapper;
import com.bytedance.thanos.hotupdate.util.HotUpdateLog;
import com.bytedance.thanos.hotupdate.util.ProxyFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Hook ActivityTaskManager（Android 10+）
 */
public class ActivityTaskManagerHook implements InvocationHandler {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Volatile so the double-checked locking in getInstance publishes a fully constructed object.
   */
  private static volatile ActivityTaskManagerHook instance;
  private boolean installed = false;
  private Object target;

  private ActivityTaskManagerHook() {
  }

  public static ActivityTaskManagerHook getInstance() {
    PatchProxyResult patch =
        PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "d38f759cbfbc207d108d185a41fd68b8");
    if (patch != null) {
      return (ActivityTaskManagerHook) patch.result;
    }

    if (instance == null) {
      synchronized (ActivityTaskManagerHook.class) {
        if (instance == null) {
          instance = new ActivityTaskManagerHook();
        }
      }
    }
    return instance;
  }

  public synchronized void install() {
    PatchProxyResult patch =
        PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "51e98e4acd05e5086a0218aa26dcd9ef");
    if (patch != null) {
      return;
    }
    // The version check comes before the installed check, so below API Q nothing is attempted and
    // installed stays false.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
      return;
    }
    if (installed) {
      return;
    }

    HotUpdateLog.logWarning("ActivityTaskManagerHook install start");

    try {
      Object objImpl;
      Class<?> clazz = Class.forName("android.app.ActivityTaskManager");
      objImpl = FieldUtils.getStaticFieldValue(clazz, "IActivityTaskManagerSingleton");
      // The return value of get is discarded; the call is made before mInstance is read, so the
      // field read below sees whatever get has left there.
      MethodInvoker.invokeMethod(objImpl, "get");
      Object mInstance = FieldUtils.getFieldValue(objImpl, "mInstance");
      target = mInstance;
      // A null mInstance makes getClass throw here; the catch logs it and installed stays false,
      // so a later install can retry.
      Class<?> mInstanceClass = ProxyFactory.resolveClass(mInstance.getClass());
      Object mProxyInstance = ProxyFactory.createProxy(mInstanceClass, this);
      FieldUtils.setFieldValue(objImpl, "mInstance", mProxyInstance);
      installed = true;
      HotUpdateLog.logWarning("ActivityTaskManagerHook install succeed");
    } catch (Throwable e) {
      HotUpdateLog.logInfo("hook atms failed", e);
    }
  }

  @Override
  public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
    PatchProxyResult patch = PatchProxy.proxy(
        new Object[] { proxy, method, args },
        this,
        changeQuickRedirect,
        false,
        "01c5ec71561dbc931fe2c5d43623eff8");
    if (patch != null) {
      return patch.result;
    }

    String methodName = method.getName();
    if ("overridePendingTransition".equals(methodName)) {
      // Android 12 ActiivtyTaskManager.overridePendingTransition hook
      return AnimationResourceMapper.invokeWithResourceMapping(target, method, args);
    }

    try {
      return method.invoke(target, args);
    } catch (InvocationTargetException e) {
      // Reflection wraps the target's exception, so its cause is rethrown to present the original
      // error to the caller.
      throw e.getCause();
    }
  }
}
