/*
 * Installs a process-wide proxy over the framework's activity manager interface and routes
 * selected calls through the hot-update components. getInstance lazily creates the single handler.
 * install, which runs successfully at most once, finds the singleton holder and saves its
 * mInstance as target, then writes a proxy back in its place. The holder is looked up first as
 * ActivityManagerNative.gDefault, and as ActivityManager.IActivityManagerSingleton if that lookup
 * throws. invoke sends activity starts and intent senders to ActivityIntentRewriter, provider
 * calls to ProviderStubManager, process lists to HotUpdatePackageUtils and transitions to
 * AnimationResourceMapper. Service calls are shown to ServiceStubDispatcher first and still reach
 * the target.
 */
package com.bytedance.thanos.hotupdate.hook;

import com.bytedance.thanos.common.util.ThanosReflectUtils;
import com.bytedance.thanos.common.util.reflect.FieldUtils;
import com.bytedance.thanos.hotupdate.comp.activity.ActivityIntentRewriter;
import com.bytedance.thanos.hotupdate.comp.provider.ProviderStubManager;
import com.bytedance.thanos.hotupdate.comp.service.ServiceStubDispatcher;
import com.bytedance.thanos.hotupdate.util.AnimationResourceMapper;
import com.bytedance.thanos.hotupdate.util.HotUpdateLog;
import com.bytedance.thanos.hotupdate.util.HotUpdatePackageUtils;
import com.bytedance.thanos.hotupdate.util.ProxyFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ActivityManagerHook implements InvocationHandler {
  public static ChangeQuickRedirect changeQuickRedirect;
  private static volatile ActivityManagerHook instance;
  /**
   * Set only after the proxy has been written back, so an install that throws leaves it false and
   * can be tried again.
   */
  private boolean installed = false;
  /**
   * The real activity manager object; null until install reaches the assignment below.
   */
  private Object target;

  private ActivityManagerHook() {
  }

  public static ActivityManagerHook getInstance() {
    PatchProxyResult patch =
        PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "13416856779796ffcd589005fec10b9c");
    if (patch != null) {
      return (ActivityManagerHook) patch.result;
    }

    // Double-checked locking: the volatile field makes sure another thread sees a fully built
    // instance after the unlocked first check.
    if (instance == null) {
      synchronized (ActivityManagerHook.class) {
        if (instance == null) {
          instance = new ActivityManagerHook();
        }
      }
    }
    return instance;
  }

  public synchronized void install() {
    PatchProxyResult patch =
        PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ea76511968c3650c8720eec6b27fdb0d");
    if (patch != null) {
      return;
    }
    // Repeat calls after a successful install do nothing, which keeps a proxy from ever wrapping
    // another proxy.
    if (installed) {
      return;
    }

    HotUpdateLog.logWarning("ActivityManagerHook install start");

    try {
      Object objImpl;
      try {
        Class<?> clazz = Class.forName("android.app.ActivityManagerNative");
        Field gDefaultField = ThanosReflectUtils.findField(clazz, "gDefault");
        objImpl = gDefaultField.get(null);
      } catch (Throwable ignore) {
        Class<?> clazz = Class.forName("android.app.ActivityManager");
        Field IActivityManagerSingletonField = ThanosReflectUtils.findField(clazz, "IActivityManagerSingleton");
        objImpl = IActivityManagerSingletonField.get(null);
      }
      // If mInstance is null here, getClass below throws and the outer catch leaves the hook
      // uninstalled.
      Object mInstance = FieldUtils.getFieldValue(objImpl, "mInstance");
      // target is saved before the proxy is written back, so any call arriving through the new
      // proxy already has a real object to forward to.
      target = mInstance;
      Class<?> mInstanceClass = ProxyFactory.resolveClass(mInstance.getClass());
      Object mProxyInstance = ProxyFactory.createProxy(mInstanceClass, this);
      FieldUtils.setFieldValue(objImpl, "mInstance", mProxyInstance);
      installed = true;
      HotUpdateLog.logWarning("ActivityManagerHook install succeed");
    } catch (Throwable e) {
      HotUpdateLog.logInfo("hook ams failed", e);
    }
  }

  @Override
  public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
    PatchProxyResult patch = PatchProxy.proxy(
        new Object[] { proxy, method, args },
        this,
        changeQuickRedirect,
        false,
        "251633d18b9a692dbf174f070e0a7630");
    if (patch != null) {
      return patch.result;
    }

    String methodName = method.getName();
    try {
      // startActivity, startActivityAndWait, startActivityWithConfig and startActivityAsUser all
      // share invokeStartActivity; only startActivities and getIntentSender use their own rewriter
      // entry points.
      if ("startActivity".equals(methodName)) {
        return ActivityIntentRewriter.invokeStartActivity(target, method, args);
      }
      if ("startActivities".equals(methodName)) {
        return ActivityIntentRewriter.invokeStartActivities(target, method, args);
      }
      if ("startActivityAndWait".equals(methodName)) {
        return ActivityIntentRewriter.invokeStartActivity(target, method, args);
      }
      if ("startActivityWithConfig".equals(methodName)) {
        return ActivityIntentRewriter.invokeStartActivity(target, method, args);
      }
      if ("startActivityAsUser".equals(methodName)) {
        return ActivityIntentRewriter.invokeStartActivity(target, method, args);
      }
      if ("getIntentSender".equals(methodName)) {
        return ActivityIntentRewriter.invokeStartIntentSenders(target, method, args);
      }
      if ("startService".equals(methodName)) {
        // The flag is true for start and bind calls and false for stop and unbind. The
        // dispatcher's return value is ignored, and execution falls through to the plain forward
        // below with the same args array.
        ServiceStubDispatcher.getInstance().resolveStubService(args, true);
      } else if ("stopService".equals(methodName)) {
        ServiceStubDispatcher.getInstance().resolveStubService(args, false);
      } else if ("bindService".equals(methodName) || "bindIsolatedService".equals(methodName) || "bindServiceInstance".equals(methodName)) {
        ServiceStubDispatcher.getInstance().resolveStubService(args, true);
      } else if ("unbindService".equals(methodName)) {
        ServiceStubDispatcher.getInstance().resolveStubService(args, false);
      } else if ("getContentProvider".equals(methodName)) {
        return ProviderStubManager.getInstance().invokeProvider(target, method, args);
      } else if ("getProviderMimeType".equals(methodName)) {
        return ProviderStubManager.getInstance().invokeRedirectedUri(target,method,args);
      } else if ("getRunningAppProcesses".equals(methodName)) {
        return HotUpdatePackageUtils.invokeAndFixProcessNames(target, method, args);
      } else if ("overridePendingTransition".equals(methodName)) {
        return AnimationResourceMapper.invokeWithResourceMapping(target, method, args);
      }
      // Reached by every method not returned above, including all the service calls.
      return method.invoke(target, args);
    } catch (InvocationTargetException e) {
      throw e.getCause();
    }
  }
}
