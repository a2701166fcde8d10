/*
 * Wraps a SdkMonitorLogService so that each ISdkMonitorLogService call is bracketed by monitoring
 * hooks. Each method first asks PatchProxy.proxy for a replacement result and returns it if it is
 * non-null. Otherwise it calls onProxyApiEnter on the wrapped service's moduleApiMonitor, forwards
 * the arguments unchanged, and calls onProxyApiExit with the same identifying strings. The wrapped
 * instance is created along with the proxy and can be reached through getProxy. No try/finally
 * surrounds the forwarded call, so an exception from it propagates and skips the exit hook.
 */
package com.bytedance.ttgame.core.sdkmonitor;

import android.content.Context;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

import org.json.JSONObject;

public class Proxy__SdkMonitorLogService implements ISdkMonitorLogService {
    /**
     * Created once per proxy object, and every call and hook uses this same instance. Each call
     * dereferences its moduleApiMonitor, so that field must be non-null once construction
     * finishes.
     */
    private SdkMonitorLogService proxy = new SdkMonitorLogService();

    
    @Override
    public Boolean getLogTypeSwitch(String logName) {
          // A replacement result must be a Boolean or null, or the cast below throws
          // ClassCastException.
          PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{logName}, this, changeQuickRedirect, false, "c0353a8ac18367bcca4ab726fb983bba");
          if (patchResult != null) {
              return (Boolean) patchResult.result;
          }
          // The hook receives a module id, the interface name, the implementing class name, the
          // method name, the parameter type names and the return type name. Together these
          // identify the call by its full signature.
          proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "getLogTypeSwitch", new java.lang.String[]{"java.lang.String"}, "java.lang.Boolean");
          Boolean result = proxy.getLogTypeSwitch(logName);
          // Reached only when the forwarded call returns normally.
          proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "getLogTypeSwitch", new java.lang.String[]{"java.lang.String"}, "java.lang.Boolean");
    return result;
          }
/**
 * A single static field shared by every method of this class; PatchProxy reads it on each call.
 */
public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Returns the wrapped service itself. Calls made on it skip both this class's proxy check and
     * its enter and exit hooks.
     */
    public ISdkMonitorLogService getProxy() {
        return proxy;
    }
     

    @Override
    public void initMonitor(Context context, String appid, SdkConfig sdkConfig, Map commonConfig, DataProvider dataProvider) {
          // A void method has no result to return, so a non-null proxy result simply ends the call
          // before either hook runs.
          if (PatchProxy.proxy(new Object[]{context, appid, sdkConfig, commonConfig, dataProvider}, this, changeQuickRedirect, false, "459bdf1e4877f48d7544170c1589add9") != null) {
              return;
          }
          // DataProvider appears in the type list under its nested-class binary name with a dollar
          // sign, the form Class.getName uses.
          proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "initMonitor", new java.lang.String[]{"android.content.Context", "java.lang.String", "com.bytedance.ttgame.core.SdkConfig", "java.util.Map", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService$DataProvider"}, "void");
           // All five arguments, including the raw Map and the DataProvider, are forwarded without
           // checks, so any null handling is left to the wrapped service.
           proxy.initMonitor(context,appid,sdkConfig,commonConfig,dataProvider);
          proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "initMonitor", new java.lang.String[]{"android.content.Context", "java.lang.String", "com.bytedance.ttgame.core.SdkConfig", "java.util.Map", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService$DataProvider"}, "void");
     }
     

    @Override
    public void monitorApiError(long requestStartTime,long requestEndTime,String domain,String apiPath,String requestType,int errorCode,JSONObject log) {
          // The two times and the error code are boxed into Long and Integer for the proxy's
          // Object array, while the primitives themselves are forwarded unboxed.
          if (PatchProxy.proxy(new Object[]{new Long(requestStartTime), new Long(requestEndTime), domain, apiPath, requestType, new Integer(errorCode), log}, this, changeQuickRedirect, false, "985d03eb1ca899439f6651426eb382af") != null) {
              return;
          }
          proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "monitorApiError", new java.lang.String[]{"long", "long", "java.lang.String", "java.lang.String", "java.lang.String", "int", "org.json.JSONObject"}, "void");
           proxy.monitorApiError(requestStartTime,requestEndTime,domain,apiPath,requestType,errorCode,log);
          // The exit hook repeats the entry hook's strings exactly, so the monitor can pair the
          // two calls.
          proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "monitorApiError", new java.lang.String[]{"long", "long", "java.lang.String", "java.lang.String", "java.lang.String", "int", "org.json.JSONObject"}, "void");
     }
     

    @Override
    public void monitorCommonLog(String logName,JSONObject data) {
          if (PatchProxy.proxy(new Object[]{logName, data}, this, changeQuickRedirect, false, "52355bc610794fcd0fb1375a9638fecf") != null) {
              return;
          }
          proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "monitorCommonLog", new java.lang.String[]{"java.lang.String", "org.json.JSONObject"}, "void");
           // The log name and data are passed through unchanged; this proxy neither copies nor
           // validates the JSONObject.
           proxy.monitorCommonLog(logName,data);
          proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "monitorCommonLog", new java.lang.String[]{"java.lang.String", "org.json.JSONObject"}, "void");
     }
     

    @Override
    public void monitorEvent(String eventName,JSONObject category,JSONObject metric,JSONObject extra) {
          if (PatchProxy.proxy(new Object[]{eventName, category, metric, extra}, this, changeQuickRedirect, false, "097d00a5acfc48ba5ecaa028b8137ac6") != null) {
              return;
          }
          proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "monitorEvent", new java.lang.String[]{"java.lang.String", "org.json.JSONObject", "org.json.JSONObject", "org.json.JSONObject"}, "void");
           // The three JSONObject arguments keep their order, matching the three JSONObject
           // entries in the hook's type list.
           proxy.monitorEvent(eventName,category,metric,extra);
          proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "monitorEvent", new java.lang.String[]{"java.lang.String", "org.json.JSONObject", "org.json.JSONObject", "org.json.JSONObject"}, "void");
     }
     

    /**
     * Takes the same argument list as monitorApiError but uses its own proxy key and method name
     * in the hook strings, so the two calls are told apart in monitoring.
     */
    @Override
    public void monitorSLA(long requestStartTime,long requestEndTime,String domain,String apiPath,String requestType,int errorCode,JSONObject log) {
          if (PatchProxy.proxy(new Object[]{new Long(requestStartTime), new Long(requestEndTime), domain, apiPath, requestType, new Integer(errorCode), log}, this, changeQuickRedirect, false, "6d1878697c14c1900c95d6025d05f94e") != null) {
              return;
          }
          proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "monitorSLA", new java.lang.String[]{"long", "long", "java.lang.String", "java.lang.String", "java.lang.String", "int", "org.json.JSONObject"}, "void");
           proxy.monitorSLA(requestStartTime,requestEndTime,domain,apiPath,requestType,errorCode,log);
          proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "monitorSLA", new java.lang.String[]{"long", "long", "java.lang.String", "java.lang.String", "java.lang.String", "int", "org.json.JSONObject"}, "void");
     }
     

    @Override
    public void monitorStatusAndDuration(String logName,int value,JSONObject category,JSONObject metric) {
          // The value is boxed as an Integer for the proxy but listed as int in the hook's type
          // names.
          if (PatchProxy.proxy(new Object[]{logName, new Integer(value), category, metric}, this, changeQuickRedirect, false, "4c7f634beefb6f9b9c5459e758d43aeb") != null) {
              return;
          }
          proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "monitorStatusAndDuration", new java.lang.String[]{"java.lang.String", "int", "org.json.JSONObject", "org.json.JSONObject"}, "void");
           proxy.monitorStatusAndDuration(logName,value,category,metric);
          proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "monitorStatusAndDuration", new java.lang.String[]{"java.lang.String", "int", "org.json.JSONObject", "org.json.JSONObject"}, "void");
     }
     

    /**
     * Returns whatever logger the wrapped service creates for moduleName. This proxy neither
     * caches nor wraps it, so repeated calls with the same name get whatever the wrapped service
     * decides.
     */
    @Override
    public IModuleLogger newModuleLogger(String moduleName) {
          PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{moduleName}, this, changeQuickRedirect, false, "a409c35c37774f397cc6d9384850c28c");
          if (patchResult != null) {
              return (IModuleLogger) patchResult.result;
          }
          proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "newModuleLogger", new java.lang.String[]{"java.lang.String"}, "com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger");
          // The logger is held in a local so the exit hook can run before it is returned.
          IModuleLogger result = proxy.newModuleLogger(moduleName);
          proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "newModuleLogger", new java.lang.String[]{"java.lang.String"}, "com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger");
    return result;
          }
     

    /**
     * The boxed Boolean is forwarded as is, so a null value reaches the wrapped service unchanged.
     */
    @Override
    public void setModuleLoggerDebug(Boolean debug) {
          if (PatchProxy.proxy(new Object[]{debug}, this, changeQuickRedirect, false, "275927c85ca6cdf2b979ad9f45b94fc9") != null) {
              return;
          }
          proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "setModuleLoggerDebug", new java.lang.String[]{"java.lang.Boolean"}, "void");
           proxy.setModuleLoggerDebug(debug);
          // The last step of the shared pattern: the exit hook runs only after
          // setModuleLoggerDebug on the wrapped service returns normally.
          proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "setModuleLoggerDebug", new java.lang.String[]{"java.lang.Boolean"}, "void");
     }
     
}
