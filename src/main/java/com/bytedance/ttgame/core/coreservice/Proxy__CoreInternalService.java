/*
 * Wraps a CoreInternalService so that every ICoreInternalService call passes through two gates,
 * one before the real work and one after. Each method first hands its arguments to
 * PatchProxy.proxy together with the static changeQuickRedirect. If that returns a non-null
 * PatchProxyResult, the call ends at once and returns its result cast to the method's type, or
 * returns nothing for void methods. Otherwise the method builds a description of itself: entry
 * tag, interface name, implementation class name, method name, parameter type names and return
 * type name. It reports entry to the delegate's moduleApiMonitor, calls the same method on the
 * delegate, reports exit with the same values and returns the delegate's result. The only state is
 * the delegate created in the constructor and the shared static redirect field.
 */
package com.bytedance.ttgame.core.coreservice;

import android.content.Context;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.rocketapi.callback.ILibLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

/**
 * Implements the interface purely by forwarding. No method here alters an argument or a delegate
 * result, so behaviour comes from CoreInternalService or from whatever a patch result supplies.
 */
public class Proxy__CoreInternalService implements ICoreInternalService {
  /**
   * Static, so one value governs every instance of this wrapper. It is passed unchanged into every
   * PatchProxy.proxy call, and nothing in this class assigns it.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Typed as the concrete CoreInternalService because every method reads its moduleApiMonitor
   * field as well as calling the service method. It is set once in the constructor and never
   * reassigned, so all calls on one wrapper share one delegate.
   */
  private CoreInternalService proxy;

  /**
   * Each wrapper builds its own delegate, so two wrappers never share a delegate object. The
   * delegate exists before any method can run, which is why no method checks proxy for null.
   */
  public Proxy__CoreInternalService() {
    proxy = new CoreInternalService();
  }

  /**
   * Hands out the bare delegate. Calls made on the returned object skip both the patch check and
   * the enter and exit monitor reports that the wrapper methods add.
   */
  public ICoreInternalService getProxy() {
    return proxy;
  }

  /**
   * change Locale for the specified context
   * @param context: android context
   * @return android context
   */
  public Context changeContextLocale(Context context) {
      // The argument array mirrors the parameter list in order, here just the context. The
      // trailing string literal is fixed, and each method in this class passes a different one.
      PatchProxyResult patchResult = PatchProxy.proxy(new Object[] { context }, this, changeQuickRedirect,
      false, "7199bccdb48693edd9fe2e09140eeaf7");
      // A non-null result means the call is answered without the delegate: the cast result is
      // returned, and for this call neither the monitor nor the delegate is touched.
      if (patchResult != null) {
        return (Context) patchResult.result;
      }

        // The same entry tag, interface name and implementation name appear verbatim in every
        // method. The monitor therefore sees one constant identity for this wrapper and tells
        // calls apart only by the method name and signature strings.
        String enter = "core:impl:DEFAULT";
        String objectAlias = "com.bytedance.ttgame.main.internal.ICoreInternalService";
        String objectDefaultImpl = "com.bytedance.ttgame.core.coreservice.CoreInternalService";
        String methodName = "changeContextLocale";
        // Parameter types are given as fully qualified names in declaration order. For the two
        // sendLog overloads, which share a method name, this array is the only part of the
        // description that differs.
        String[] visualParameterName = new String[] {"android.content.Context"};
        String visualReturnName = "android.content.Context";
        // Entry is reported before the delegate runs, so the monitor sees the start of the call
        // ahead of any work the delegate does.
        proxy.moduleApiMonitor.onProxyApiEnter(enter, objectAlias, objectDefaultImpl, methodName, visualParameterName , visualReturnName);

        // Exit is reported only if this returns normally. If the delegate throws, the exception
        // propagates and no onProxyApiExit call follows the entry report.
        Context result = proxy.changeContextLocale( context);
        // Exit receives exactly the six values given to entry, which lets a monitor match the two
        // reports for the same call.
        proxy.moduleApiMonitor.onProxyApiExit(enter, objectAlias, objectDefaultImpl, methodName, visualParameterName , visualReturnName);
        return result;
  }

  /**
   * 设置 applog 的动态 header 信息
   */
  public void appLogUpdateCustomHeaders() {
      // The method takes no arguments, so an empty Object array is passed. Patch handling and
      // monitoring otherwise follow the same steps as the context-taking method above.
      PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
      "16e6c356255767cbfccdc9d763f81826");
      // For a void method only the presence of a result matters. Its content is ignored and the
      // method returns without calling the delegate.
      if (patchResult != null) {
        return;
      }

        String enter = "core:impl:DEFAULT";
        String objectAlias = "com.bytedance.ttgame.main.internal.ICoreInternalService";
        String objectDefaultImpl = "com.bytedance.ttgame.core.coreservice.CoreInternalService";
        String methodName = "appLogUpdateCustomHeaders";
        // An empty array, not null, marks a method with no parameters in the monitor description.
        String[] visualParameterName = new String[] {};
        String visualReturnName = "void";
        proxy.moduleApiMonitor.onProxyApiEnter(enter, objectAlias, objectDefaultImpl, methodName, visualParameterName , visualReturnName);

        // Nothing is returned, so the exit report is the last step. It runs only after the
        // delegate call completes without throwing.
        proxy.appLogUpdateCustomHeaders();
        proxy.moduleApiMonitor.onProxyApiExit(enter, objectAlias, objectDefaultImpl, methodName, visualParameterName , visualReturnName);
  }

  /**
   * get application context
   */
  public Context getAppContext() {
      PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
      "5a85882bcee8dd75d409da61ed1e695b");
      if (patchResult != null) {
        // The cast is checked at run time, so a patch result of another type throws
        // ClassCastException here instead of being returned.
        return (Context) patchResult.result;
      }

        String enter = "core:impl:DEFAULT";
        String objectAlias = "com.bytedance.ttgame.main.internal.ICoreInternalService";
        String objectDefaultImpl = "com.bytedance.ttgame.core.coreservice.CoreInternalService";
        String methodName = "getAppContext";
        String[] visualParameterName = new String[] {};
        String visualReturnName = "android.content.Context";
        proxy.moduleApiMonitor.onProxyApiEnter(enter, objectAlias, objectDefaultImpl, methodName, visualParameterName , visualReturnName);

        // Returns whatever context the delegate gives, unchanged. This wrapper adds no caching, so
        // each call reaches the delegate.
        Context result = proxy.getAppContext();
        proxy.moduleApiMonitor.onProxyApiExit(enter, objectAlias, objectDefaultImpl, methodName, visualParameterName , visualReturnName);
        return result;
  }

  /**
   * get current applog session
   * @return applog session
   */
  public String getApplogSession() {
      PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
      "129f920e21c5efaca6827bf631744b82");
      if (patchResult != null) {
        // A null inside a non-null PatchProxyResult is returned as a null String. Only a null
        // PatchProxyResult falls through to the delegate.
        return (String) patchResult.result;
      }

        String enter = "core:impl:DEFAULT";
        String objectAlias = "com.bytedance.ttgame.main.internal.ICoreInternalService";
        String objectDefaultImpl = "com.bytedance.ttgame.core.coreservice.CoreInternalService";
        String methodName = "getApplogSession";
        String[] visualParameterName = new String[] {};
        String visualReturnName = "java.lang.String";
        proxy.moduleApiMonitor.onProxyApiEnter(enter, objectAlias, objectDefaultImpl, methodName, visualParameterName , visualReturnName);

        // The session string is passed straight back. The monitor reports bracket this call but
        // never see its value.
        String result = proxy.getApplogSession();
        proxy.moduleApiMonitor.onProxyApiExit(enter, objectAlias, objectDefaultImpl, methodName, visualParameterName , visualReturnName);
        return result;
  }

  /**
   * get channel config
   * @return channel config
   */
  public Map getChannelConfig() {
      PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
      "d29bdd29922366a87b56aaf1b4732009");
      if (patchResult != null) {
        // The return type is a raw Map, so the cast adds no key or value type checks.
        return (Map) patchResult.result;
      }

        String enter = "core:impl:DEFAULT";
        String objectAlias = "com.bytedance.ttgame.main.internal.ICoreInternalService";
        String objectDefaultImpl = "com.bytedance.ttgame.core.coreservice.CoreInternalService";
        String methodName = "getChannelConfig";
        String[] visualParameterName = new String[] {};
        // Declared as the raw java.util.Map with no generic arguments, matching the method
        // signature rather than the typed local below.
        String visualReturnName = "java.util.Map";
        proxy.moduleApiMonitor.onProxyApiEnter(enter, objectAlias, objectDefaultImpl, methodName, visualParameterName , visualReturnName);

        // The delegate's Map<String,Object> is returned through the raw signature as the same
        // reference.
        Map<String,Object> result = proxy.getChannelConfig();
        proxy.moduleApiMonitor.onProxyApiExit(enter, objectAlias, objectDefaultImpl, methodName, visualParameterName , visualReturnName);
        return result;
  }

  /**
   * get current language
   * @return language
   */
  public String getCurrentLanguage() {
      PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
      "fc51e11f76b9d5e2edd8ed4f09814134");
      if (patchResult != null) {
        // Same short-circuit rule as the other String getters: any non-null PatchProxyResult wins,
        // whatever its result holds.
        return (String) patchResult.result;
      }

        String enter = "core:impl:DEFAULT";
        String objectAlias = "com.bytedance.ttgame.main.internal.ICoreInternalService";
        String objectDefaultImpl = "com.bytedance.ttgame.core.coreservice.CoreInternalService";
        String methodName = "getCurrentLanguage";
        String[] visualParameterName = new String[] {};
        String visualReturnName = "java.lang.String";
        proxy.moduleApiMonitor.onProxyApiEnter(enter, objectAlias, objectDefaultImpl, methodName, visualParameterName , visualReturnName);

        // The language value comes only from the delegate. Neither the wrapper nor the monitor
        // reports alter it.
        String result = proxy.getCurrentLanguage();
        proxy.moduleApiMonitor.onProxyApiExit(enter, objectAlias, objectDefaultImpl, methodName, visualParameterName , visualReturnName);
        return result;
  }

  /**
   * get applog device id
   * @return return applog device id
   */
  public String getDeviceId() {
      PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
      "4a2540ce9b96dbd763647f02cb5e24b9");
      if (patchResult != null) {
        // A patch result whose value is not a String fails at this cast with ClassCastException.
        return (String) patchResult.result;
      }

        String enter = "core:impl:DEFAULT";
        String objectAlias = "com.bytedance.ttgame.main.internal.ICoreInternalService";
        String objectDefaultImpl = "com.bytedance.ttgame.core.coreservice.CoreInternalService";
        String methodName = "getDeviceId";
        String[] visualParameterName = new String[] {};
        String visualReturnName = "java.lang.String";
        proxy.moduleApiMonitor.onProxyApiEnter(enter, objectAlias, objectDefaultImpl, methodName, visualParameterName , visualReturnName);

        // The device id is forwarded as is, including a null or empty value if the delegate
        // returns one.
        String result = proxy.getDeviceId();
        proxy.moduleApiMonitor.onProxyApiExit(enter, objectAlias, objectDefaultImpl, methodName, visualParameterName , visualReturnName);
        return result;
  }

  /**
   * get env
   * @return env
   */
  public String getEnv() {
      PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
      "47df92f7af623ecea84255b9c654394c");
      if (patchResult != null) {
        // Patched results skip the monitor, so a patched call leaves no enter or exit report.
        return (String) patchResult.result;
      }

        String enter = "core:impl:DEFAULT";
        String objectAlias = "com.bytedance.ttgame.main.internal.ICoreInternalService";
        String objectDefaultImpl = "com.bytedance.ttgame.core.coreservice.CoreInternalService";
        String methodName = "getEnv";
        String[] visualParameterName = new String[] {};
        String visualReturnName = "java.lang.String";
        proxy.moduleApiMonitor.onProxyApiEnter(enter, objectAlias, objectDefaultImpl, methodName, visualParameterName , visualReturnName);

        // The environment string is returned unchanged after the exit report.
        String result = proxy.getEnv();
        proxy.moduleApiMonitor.onProxyApiExit(enter, objectAlias, objectDefaultImpl, methodName, visualParameterName , visualReturnName);
        return result;
  }

  /**
   * get executor
   * @param cpuLevel: level
   * @return executor
   */
  public ExecutorService getExecutor(int cpuLevel) {
      // The primitive int is boxed with new Integer because the argument array holds Objects. For
      // example, cpuLevel 2 is passed as Integer 2.
      PatchProxyResult patchResult = PatchProxy.proxy(new Object[] { new Integer(cpuLevel) }, this, changeQuickRedirect, false, "346494de726869d2a0a7b81f06309f38");
      if (patchResult != null) {
        return (ExecutorService) patchResult.result;
      }

        String enter = "core:impl:DEFAULT";
        String objectAlias = "com.bytedance.ttgame.main.internal.ICoreInternalService";
        String objectDefaultImpl = "com.bytedance.ttgame.core.coreservice.CoreInternalService";
        String methodName = "getExecutor";
        // The primitive name "int" is used, not java.lang.Integer, matching the declared parameter
        // type rather than the boxed form used above.
        String[] visualParameterName = new String[] {"int"};
        String visualReturnName = "java.util.concurrent.ExecutorService";
        proxy.moduleApiMonitor.onProxyApiEnter(enter, objectAlias, objectDefaultImpl, methodName, visualParameterName , visualReturnName);

        // cpuLevel is forwarded with no range check, so any int value reaches the delegate.
        ExecutorService result = proxy.getExecutor( cpuLevel);
        proxy.moduleApiMonitor.onProxyApiExit(enter, objectAlias, objectDefaultImpl, methodName, visualParameterName , visualReturnName);
        return result;
  }

  /**
   * get current gameid
   * @return gameid
   */
  public String getGameId() {
      PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
      "c80c2fabdc9ab47ec0f2f876ac69f052");
      if (patchResult != null) {
        // Same short-circuit pattern as the other getters: the patch result is cast to String and
        // returned.
        return (String) patchResult.result;
      }

        String enter = "core:impl:DEFAULT";
        String objectAlias = "com.bytedance.ttgame.main.internal.ICoreInternalService";
        String objectDefaultImpl = "com.bytedance.ttgame.core.coreservice.CoreInternalService";
        String methodName = "getGameId";
        String[] visualParameterName = new String[] {};
        String visualReturnName = "java.lang.String";
        proxy.moduleApiMonitor.onProxyApiEnter(enter, objectAlias, objectDefaultImpl, methodName, visualParameterName , visualReturnName);

        // The game id is read from the delegate on every call. Nothing is stored in this wrapper.
        String result = proxy.getGameId();
        proxy.moduleApiMonitor.onProxyApiExit(enter, objectAlias, objectDefaultImpl, methodName, visualParameterName , visualReturnName);
        return result;
  }

  /**
   * get applog install id
   * @return return applog install id
   */
  public String getInstallId() {
      PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
      "ddc5e4c2fe341b90e4384aef7b59980c");
      if (patchResult != null) {
        // A non-null patch result returns here, before any monitor report.
        return (String) patchResult.result;
      }

        String enter = "core:impl:DEFAULT";
        String objectAlias = "com.bytedance.ttgame.main.internal.ICoreInternalService";
        String objectDefaultImpl = "com.bytedance.ttgame.core.coreservice.CoreInternalService";
        String methodName = "getInstallId";
        String[] visualParameterName = new String[] {};
        String visualReturnName = "java.lang.String";
        proxy.moduleApiMonitor.onProxyApiEnter(enter, objectAlias, objectDefaultImpl, methodName, visualParameterName , visualReturnName);

        // The install id is passed back unchanged once the exit report has been made.
        String result = proxy.getInstallId();
        proxy.moduleApiMonitor.onProxyApiExit(enter, objectAlias, objectDefaultImpl, methodName, visualParameterName , visualReturnName);
        return result;
  }

  /**
   * get library loader
   * @return library loader
   */
  public ILibLoader getLibraryLoader() {
      PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
      "6ef28e4c48be08615a2e6b016fe428cb");
      if (patchResult != null) {
        // The cast targets the ILibLoader interface, so any implementing object in the patch
        // result passes the check.
        return (ILibLoader) patchResult.result;
      }

        String enter = "core:impl:DEFAULT";
        String objectAlias = "com.bytedance.ttgame.main.internal.ICoreInternalService";
        String objectDefaultImpl = "com.bytedance.ttgame.core.coreservice.CoreInternalService";
        String methodName = "getLibraryLoader";
        String[] visualParameterName = new String[] {};
        String visualReturnName = "com.bytedance.ttgame.rocketapi.callback.ILibLoader";
        proxy.moduleApiMonitor.onProxyApiEnter(enter, objectAlias, objectDefaultImpl, methodName, visualParameterName , visualReturnName);

        // setLibraryLoader below forwards to this same delegate instance. Both the getter and the
        // setter go through one object.
        ILibLoader result = proxy.getLibraryLoader();
        proxy.moduleApiMonitor.onProxyApiExit(enter, objectAlias, objectDefaultImpl, methodName, visualParameterName , visualReturnName);
        return result;
  }

  /**
   * get pangolink channel
   * @param context android context
   */
  public String getPangoLinkChannel(Context context) {
      // The context is the only element of the argument array, in the same slot as the declared
      // parameter.
      PatchProxyResult patchResult = PatchProxy.proxy(new Object[] { context }, this, changeQuickRedirect, false, "5f4717fffd746c882096c4b756131cf9");
      if (patchResult != null) {
        return (String) patchResult.result;
      }

        String enter = "core:impl:DEFAULT";
        String objectAlias = "com.bytedance.ttgame.main.internal.ICoreInternalService";
        String objectDefaultImpl = "com.bytedance.ttgame.core.coreservice.CoreInternalService";
        String methodName = "getPangoLinkChannel";
        String[] visualParameterName = new String[] {"android.content.Context"};
        String visualReturnName = "java.lang.String";
        proxy.moduleApiMonitor.onProxyApiEnter(enter, objectAlias, objectDefaultImpl, methodName, visualParameterName , visualReturnName);

        // The context is forwarded untouched. The wrapper makes no null check on it, so a null
        // context reaches the delegate.
        String result = proxy.getPangoLinkChannel( context);
        proxy.moduleApiMonitor.onProxyApiExit(enter, objectAlias, objectDefaultImpl, methodName, visualParameterName , visualReturnName);
        return result;
  }

  /**
   * get scheduled executor
   * @return scheduled executor
   */
  public ScheduledExecutorService getScheduledExecutor() {
      PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
      "aeee9aaafe008d73c82d91c99692dbc8");
      if (patchResult != null) {
        // A patch result must be a ScheduledExecutorService; a plain ExecutorService would fail
        // this cast.
        return (ScheduledExecutorService) patchResult.result;
      }

        String enter = "core:impl:DEFAULT";
        String objectAlias = "com.bytedance.ttgame.main.internal.ICoreInternalService";
        String objectDefaultImpl = "com.bytedance.ttgame.core.coreservice.CoreInternalService";
        String methodName = "getScheduledExecutor";
        String[] visualParameterName = new String[] {};
        String visualReturnName = "java.util.concurrent.ScheduledExecutorService";
        proxy.moduleApiMonitor.onProxyApiEnter(enter, objectAlias, objectDefaultImpl, methodName, visualParameterName , visualReturnName);

        // The scheduled executor is returned directly, so tasks submitted to it bypass this
        // wrapper's monitoring.
        ScheduledExecutorService result = proxy.getScheduledExecutor();
        proxy.moduleApiMonitor.onProxyApiExit(enter, objectAlias, objectDefaultImpl, methodName, visualParameterName , visualReturnName);
        return result;
  }

  /**
   * get sdk config
   */
  public SdkConfig getSdkConfig() {
      PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
      "8fe72113cefebbf71b20fdad707fef6a");
      if (patchResult != null) {
        // The SdkConfig from a patch result is returned without touching the delegate.
        return (SdkConfig) patchResult.result;
      }

        String enter = "core:impl:DEFAULT";
        String objectAlias = "com.bytedance.ttgame.main.internal.ICoreInternalService";
        String objectDefaultImpl = "com.bytedance.ttgame.core.coreservice.CoreInternalService";
        String methodName = "getSdkConfig";
        String[] visualParameterName = new String[] {};
        String visualReturnName = "com.bytedance.ttgame.core.SdkConfig";
        proxy.moduleApiMonitor.onProxyApiEnter(enter, objectAlias, objectDefaultImpl, methodName, visualParameterName , visualReturnName);

        // The delegate's config object is returned as the same reference, so changes made to it
        // are visible to other holders of that reference.
        SdkConfig result = proxy.getSdkConfig();
        proxy.moduleApiMonitor.onProxyApiExit(enter, objectAlias, objectDefaultImpl, methodName, visualParameterName , visualReturnName);
        return result;
  }

  /**
   * is debug sdk
   * @return sdk is debug or not
   */
  public boolean isDebug() {
      PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
      "85fb5fee9f4b17736b3e8bf8373425d9");
      if (patchResult != null) {
        // The result is unboxed from Boolean. A patch result that is not a Boolean throws
        // ClassCastException, and a null result throws NullPointerException.
        return (Boolean) patchResult.result;
      }

        String enter = "core:impl:DEFAULT";
        String objectAlias = "com.bytedance.ttgame.main.internal.ICoreInternalService";
        String objectDefaultImpl = "com.bytedance.ttgame.core.coreservice.CoreInternalService";
        String methodName = "isDebug";
        String[] visualParameterName = new String[] {};
        // The primitive name "boolean" is used for the return type, matching the declaration
        // rather than the Boolean used in the patch path.
        String visualReturnName = "boolean";
        proxy.moduleApiMonitor.onProxyApiEnter(enter, objectAlias, objectDefaultImpl, methodName, visualParameterName , visualReturnName);

        // The primitive result is returned as is after the exit report.
        boolean result = proxy.isDebug();
        proxy.moduleApiMonitor.onProxyApiExit(enter, objectAlias, objectDefaultImpl, methodName, visualParameterName , visualReturnName);
        return result;
  }

  /**
   * common log
   * @param group: 一级标签
   * @param params: 事件结构体
   */
  public void monitorCommonLog(String group, JSONObject params) {
      // Both arguments go into the array in parameter order. A null group or params is placed in
      // the array as null.
      PatchProxyResult patchResult = PatchProxy.proxy(new Object[] { group, params }, this, changeQuickRedirect, false, "783c9a7b9a0e02fe1c5349fca2f8f401");
      if (patchResult != null) {
        return;
      }

        String enter = "core:impl:DEFAULT";
        String objectAlias = "com.bytedance.ttgame.main.internal.ICoreInternalService";
        String objectDefaultImpl = "com.bytedance.ttgame.core.coreservice.CoreInternalService";
        String methodName = "monitorCommonLog";
        // Two parameter type names in declaration order, so the monitor can tell this call apart
        // from sendLog, which has the same parameter types but a different method name.
        String[] visualParameterName = new String[] {"java.lang.String", "org.json.JSONObject"};
        String visualReturnName = "void";
        proxy.moduleApiMonitor.onProxyApiEnter(enter, objectAlias, objectDefaultImpl, methodName, visualParameterName , visualReturnName);

        // group and params are forwarded as the same references. The JSONObject is not copied, so
        // later changes by the caller remain visible to the delegate.
        proxy.monitorCommonLog( group,  params);
        proxy.moduleApiMonitor.onProxyApiExit(enter, objectAlias, objectDefaultImpl, methodName, visualParameterName , visualReturnName);
  }

  /**
   * statistics log
   * @param group: 一级标签
   * @param params: 事件结构体
   * @param statistics: statistics values
   * @param duration_statistics: 时长统计
   */
  public void monitorEvent(String group, JSONObject params, JSONObject statistics,
  JSONObject duration_statistics) {
      // All four arguments are packed in declaration order. Any of the three JSON objects may be
      // null and is still placed in its slot.
      PatchProxyResult patchResult = PatchProxy.proxy(new Object[] { group, params, statistics, duration_statistics }, this, changeQuickRedirect, false, "944eda7f61d4425de16a459505cb0fec");
      if (patchResult != null) {
        return;
      }

        String enter = "core:impl:DEFAULT";
        String objectAlias = "com.bytedance.ttgame.main.internal.ICoreInternalService";
        String objectDefaultImpl = "com.bytedance.ttgame.core.coreservice.CoreInternalService";
        String methodName = "monitorEvent";
        // Three identical JSONObject entries follow the String. Only their position in the array
        // shows which parameter each one is.
        String[] visualParameterName = new String[] {"java.lang.String", "org.json.JSONObject", "org.json.JSONObject", "org.json.JSONObject"};
        String visualReturnName = "void";
        proxy.moduleApiMonitor.onProxyApiEnter(enter, objectAlias, objectDefaultImpl, methodName, visualParameterName , visualReturnName);

        // The arguments keep the same order as the declaration. Swapping statistics and
        // duration_statistics here would go unnoticed by the compiler because both are JSONObject.
        proxy.monitorEvent( group,  params,  statistics,  duration_statistics);
        proxy.moduleApiMonitor.onProxyApiExit(enter, objectAlias, objectDefaultImpl, methodName, visualParameterName , visualReturnName);
  }

  /**
   * 上报杂项日志
   */
  public void recordMiscLog(Context context, String eventName, JSONObject jsonObject) {
      // Context, event name and payload are packed in declaration order for the patch check.
      PatchProxyResult patchResult = PatchProxy.proxy(new Object[] { context, eventName, jsonObject }, this, changeQuickRedirect, false, "2f2adb9416cca5b41541a7e452d769b5");
      if (patchResult != null) {
        return;
      }

        String enter = "core:impl:DEFAULT";
        String objectAlias = "com.bytedance.ttgame.main.internal.ICoreInternalService";
        String objectDefaultImpl = "com.bytedance.ttgame.core.coreservice.CoreInternalService";
        String methodName = "recordMiscLog";
        String[] visualParameterName = new String[] {"android.content.Context", "java.lang.String", "org.json.JSONObject"};
        String visualReturnName = "void";
        proxy.moduleApiMonitor.onProxyApiEnter(enter, objectAlias, objectDefaultImpl, methodName, visualParameterName , visualReturnName);

        // The call is forwarded with no validation of eventName or jsonObject.
        proxy.recordMiscLog( context,  eventName,  jsonObject);
        proxy.moduleApiMonitor.onProxyApiExit(enter, objectAlias, objectDefaultImpl, methodName, visualParameterName , visualReturnName);
  }

  /**
   * send statistics event
   * @param eventName : 事件名称
   * @param params : 事件参数
   */
  public void sendItfStatistics(String eventName, Map params) {
      // params is a raw Map, so entries of any type pass through both the patch array and the
      // delegate call.
      PatchProxyResult patchResult = PatchProxy.proxy(new Object[] { eventName, params }, this, changeQuickRedirect, false, "76350f2a40b9c4562296024d5fdcdaaa");
      if (patchResult != null) {
        return;
      }

        String enter = "core:impl:DEFAULT";
        String objectAlias = "com.bytedance.ttgame.main.internal.ICoreInternalService";
        String objectDefaultImpl = "com.bytedance.ttgame.core.coreservice.CoreInternalService";
        String methodName = "sendItfStatistics";
        String[] visualParameterName = new String[] {"java.lang.String", "java.util.Map"};
        String visualReturnName = "void";
        proxy.moduleApiMonitor.onProxyApiEnter(enter, objectAlias, objectDefaultImpl, methodName, visualParameterName , visualReturnName);

        // The raw Map is forwarded as the same reference, with no copy and no type check on its
        // entries.
        proxy.sendItfStatistics( eventName,  params);
        proxy.moduleApiMonitor.onProxyApiExit(enter, objectAlias, objectDefaultImpl, methodName, visualParameterName , visualReturnName);
  }

  /**
   * send log
   * @param eventName: event name
   * @param params: event params
   */
  public void sendLog(String eventName, JSONObject params) {
      // This overload takes no timing flag. It is a separate method with its own patch string and
      // its own delegate call.
      PatchProxyResult patchResult = PatchProxy.proxy(new Object[] { eventName, params }, this, changeQuickRedirect, false, "b87d7c767e43223eee0b8e84340b1132");
      if (patchResult != null) {
        return;
      }

        String enter = "core:impl:DEFAULT";
        String objectAlias = "com.bytedance.ttgame.main.internal.ICoreInternalService";
        String objectDefaultImpl = "com.bytedance.ttgame.core.coreservice.CoreInternalService";
        // Shares the method name with the boolean overload below. The parameter-type array is what
        // separates the two in monitor reports.
        String methodName = "sendLog";
        String[] visualParameterName = new String[] {"java.lang.String", "org.json.JSONObject"};
        String visualReturnName = "void";
        proxy.moduleApiMonitor.onProxyApiEnter(enter, objectAlias, objectDefaultImpl, methodName, visualParameterName , visualReturnName);

        // Calls the two-argument delegate overload, not the three-argument one, so any default for
        // the timing flag is decided by the delegate.
        proxy.sendLog( eventName,  params);
        proxy.moduleApiMonitor.onProxyApiExit(enter, objectAlias, objectDefaultImpl, methodName, visualParameterName , visualReturnName);
  }

  /**
   * send log
   * @param isJustNow: is just now
   * @param eventName: event name
   * @param params: event params
   */
  public void sendLog(boolean isJustNow, String eventName, JSONObject params) {
      // The boolean is packed as a Byte, 1 for true and 0 for false, instead of a Boolean. For
      // example, isJustNow true is passed as Byte 1.
      PatchProxyResult patchResult = PatchProxy.proxy(new Object[] { new Byte(isJustNow ? (byte) 1 : (byte) 0), eventName, params }, this, changeQuickRedirect, false, "5e78b229f3e9760c644c190b8658fb30");
      if (patchResult != null) {
        return;
      }

        String enter = "core:impl:DEFAULT";
        String objectAlias = "com.bytedance.ttgame.main.internal.ICoreInternalService";
        String objectDefaultImpl = "com.bytedance.ttgame.core.coreservice.CoreInternalService";
        String methodName = "sendLog";
        // Lists "boolean" first, which is what distinguishes this overload from the two-parameter
        // sendLog in monitor reports.
        String[] visualParameterName = new String[] {"boolean", "java.lang.String", "org.json.JSONObject"};
        String visualReturnName = "void";
        proxy.moduleApiMonitor.onProxyApiEnter(enter, objectAlias, objectDefaultImpl, methodName, visualParameterName , visualReturnName);

        // isJustNow is forwarded as the original primitive. The Byte form appears only in the
        // patch-check array.
        proxy.sendLog( isJustNow,  eventName,  params);
        proxy.moduleApiMonitor.onProxyApiExit(enter, objectAlias, objectDefaultImpl, methodName, visualParameterName , visualReturnName);
  }

  /**
   * set library loader
   * @param loader : library loader
   */
  public void setLibraryLoader(ILibLoader loader) {
      // The loader is packed alone. A null loader is still placed in the array and, if not
      // short-circuited, forwarded.
      PatchProxyResult patchResult = PatchProxy.proxy(new Object[] { loader }, this, changeQuickRedirect, false, "6f2a5a77208cb4a4dd32d5aae32ed83e");
      if (patchResult != null) {
        return;
      }

        String enter = "core:impl:DEFAULT";
        String objectAlias = "com.bytedance.ttgame.main.internal.ICoreInternalService";
        String objectDefaultImpl = "com.bytedance.ttgame.core.coreservice.CoreInternalService";
        String methodName = "setLibraryLoader";
        String[] visualParameterName = new String[] {"com.bytedance.ttgame.rocketapi.callback.ILibLoader"};
        String visualReturnName = "void";
        proxy.moduleApiMonitor.onProxyApiEnter(enter, objectAlias, objectDefaultImpl, methodName, visualParameterName , visualReturnName);

        // Stores the loader through the delegate shared with getLibraryLoader. A patched call
        // returns before this line, so the delegate never receives that loader.
        proxy.setLibraryLoader( loader);
        proxy.moduleApiMonitor.onProxyApiExit(enter, objectAlias, objectDefaultImpl, methodName, visualParameterName , visualReturnName);
  }
}
