/*
 * Routes each cloud-game API call either to a hot-fix patch or to one ZennoRioService instance
 * created together with the wrapper. Every method first hands its arguments and a fixed per-method
 * key string to PatchProxy.proxy. A non-null result means a patch handled the call: void methods
 * then return at once, and value methods cast and return the result's result field. Otherwise the
 * monitor held by the wrapped service is notified on entry and on exit, with the same descriptive
 * strings both times. The hooks are not in a try/finally, so an exception from the real call skips
 * the exit hook.
 */
package com.bytedance.ttgame.module.cloudgame;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.module.cloudgame.api.ICloudGameConfigListener;
import com.bytedance.ttgame.module.cloudgame.api.ICloudGameMessageListener;
import com.bytedance.ttgame.module.cloudgame.api.ICloudGameService;
import com.bytedance.ttgame.module.cloudgame.api.IInnerPayListener;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

/**
 * Wraps one ZennoRioService and forwards every ICloudGameService call to it. Each method keeps
 * the same order: ask Robust's PatchProxy for a patched body first, and only if there is none,
 * wrap the real call in the monitor's enter and exit hooks.
 */
public class Proxy__ZennoRioService implements ICloudGameService {
  /**
   * Static, so it is shared by every wrapper instance; it is passed unchanged into each
   * PatchProxy.proxy call together with this and the method's key string.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Created with the wrapper and never reassigned, so every call on one wrapper reaches the same
   * service and the same moduleApiMonitor.
   */
  private ZennoRioService proxy = new ZennoRioService();

  /**
   * Returns the wrapped service itself, typed as the interface, so calls made through it skip both
   * the patch lookup and the monitor hooks.
   */
  public ICloudGameService getProxy(){
    return proxy;
  }

  @Override
  public void zennoRioLogin(Activity host, IAccountCallback callback){
    // The Object array lists the arguments in declaration order, and each method in this class
    // passes a different key string.
    if(PatchProxy.proxy(new Object[]{host,callback},this,changeQuickRedirect,false, "0339b92817372daeba605976fbeb2be2") != null){
      return;
    }
    
    // Enter and exit receive the same module id, interface and class names, method name, parameter
    // type list and return type.
    proxy.moduleApiMonitor.onProxyApiEnter("zennorio:impl:DEFAULT",
        "com.bytedance.ttgame.module.cloudgame.api.ICloudGameService", "com.bytedance.ttgame.module.cloudgame.ZennoRioService", "zennoRioLogin", new String[] {"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},
        "void");
    // Runs between the two hooks with the arguments unchanged; if it throws, onProxyApiExit is
    // never reached.
    proxy.zennoRioLogin(host,callback);
    proxy.moduleApiMonitor.onProxyApiExit("zennorio:impl:DEFAULT",
        "com.bytedance.ttgame.module.cloudgame.api.ICloudGameService", "com.bytedance.ttgame.module.cloudgame.ZennoRioService", "zennoRioLogin", new String[] {"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},
        "void");
  }

  @Override
  public void zennoRioLoginV2(Activity host, IAccountCallback callback){
    if(PatchProxy.proxy(new Object[]{host,callback},this,changeQuickRedirect,false, "867b129a01bf24868486b6d4c6396e1d") != null){
      return;
    }
    
    proxy.moduleApiMonitor.onProxyApiEnter("zennorio:impl:DEFAULT",
        "com.bytedance.ttgame.module.cloudgame.api.ICloudGameService", "com.bytedance.ttgame.module.cloudgame.ZennoRioService", "cloudGameLoginV2", new String[] {"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},
        "void");
    // Forwards to zennoRioLoginV2 on the wrapped service, not to zennoRioLogin.
    proxy.zennoRioLoginV2(host,callback);
    proxy.moduleApiMonitor.onProxyApiExit("zennorio:impl:DEFAULT",
        "com.bytedance.ttgame.module.cloudgame.api.ICloudGameService", "com.bytedance.ttgame.module.cloudgame.ZennoRioService", "cloudGameLoginV2", new String[] {"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"},
        "void");
  }

  /**
    * <pre>
    * 拉起支付
    * </pre>
   * @param host  host
   * @param listener 支付返回回调
    */
  @Override
  public void zennoRioPay(Activity host, JSONObject extra, IInnerPayListener listener){
    // extra sits between host and listener in the patch argument array, the same order as the
    // parameter type list sent to the monitor.
    if(PatchProxy.proxy(new Object[]{host,extra,listener},this,changeQuickRedirect,false, "8ca3ab12b796a2af1d31751a93b1dd35") != null){
      return;
    }
    
    proxy.moduleApiMonitor.onProxyApiEnter("zennorio:impl:DEFAULT",
        "com.bytedance.ttgame.module.cloudgame.api.ICloudGameService", "com.bytedance.ttgame.module.cloudgame.ZennoRioService", "zennoRioPay", new String[] {"android.app.Activity","org.json.JSONObject","com.bytedance.ttgame.module.cloudgame.api.IInnerPayListener"},
        "void");
    proxy.zennoRioPay(host,extra,listener);
    proxy.moduleApiMonitor.onProxyApiExit("zennorio:impl:DEFAULT",
        "com.bytedance.ttgame.module.cloudgame.api.ICloudGameService", "com.bytedance.ttgame.module.cloudgame.ZennoRioService", "zennoRioPay", new String[] {"android.app.Activity","org.json.JSONObject","com.bytedance.ttgame.module.cloudgame.api.IInnerPayListener"},
        "void");
  }

  /**
    * <pre>
    * 获取云游戏客户端的样式
    * </pre>
   */
  @Override
  public String getZennoRioClientType(){
    // Value-returning methods keep the result object, because a patch's return value is read from
    // its result field.
    PatchProxyResult rebuildParamsProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "a5915499167c6f311d2da4b00fc39828");
    if (rebuildParamsProxyResult != null) {
      // The cast expects the patch to have produced a String; a null result field is returned as
      // null.
      return (java.lang.String)rebuildParamsProxyResult.result;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("zennorio:impl:DEFAULT",
        "com.bytedance.ttgame.module.cloudgame.api.ICloudGameService", "com.bytedance.ttgame.module.cloudgame.ZennoRioService", "getZennoRioClientType", new String[] {},
        "java.lang.String");
    // Held in ret so that the exit hook can run before the value is returned to the caller.
    String ret = proxy.getZennoRioClientType();
    proxy.moduleApiMonitor.onProxyApiExit("zennorio:impl:DEFAULT",
        "com.bytedance.ttgame.module.cloudgame.api.ICloudGameService", "com.bytedance.ttgame.module.cloudgame.ZennoRioService", "getZennoRioClientType", new String[] {},
        "java.lang.String");
    return ret;
  }

  /**
    * <pre>
    * 获取云游戏配置信息
    * </pre>
   * @param configInfoListener 回调
    */
  @Override
  public void getZennoRioConfigInfo(ICloudGameConfigListener configInfoListener){
    if(PatchProxy.proxy(new Object[]{configInfoListener},this,changeQuickRedirect,false, "09b8d6b1d230fa16f64e359cdd5696db") != null){
      return;
    }
    
    proxy.moduleApiMonitor.onProxyApiEnter("zennorio:impl:DEFAULT",
        "com.bytedance.ttgame.module.cloudgame.api.ICloudGameService", "com.bytedance.ttgame.module.cloudgame.ZennoRioService", "getZennoRioConfigInfo", new String[] {"com.bytedance.ttgame.module.cloudgame.api.ICloudGameConfigListener"},
        "void");
    // The listener is handed over as is, so any callback it receives comes from the wrapped
    // service, not from this wrapper.
    proxy.getZennoRioConfigInfo(configInfoListener);
    proxy.moduleApiMonitor.onProxyApiExit("zennorio:impl:DEFAULT",
        "com.bytedance.ttgame.module.cloudgame.api.ICloudGameService", "com.bytedance.ttgame.module.cloudgame.ZennoRioService", "getZennoRioConfigInfo", new String[] {"com.bytedance.ttgame.module.cloudgame.api.ICloudGameConfigListener"},
        "void");
  }

  @Override
  public void init(Context appContext, String appId, String deviceId){
    if(PatchProxy.proxy(new Object[]{appContext,appId,deviceId},this,changeQuickRedirect,false, "b1cd11d42c0b1d152a5ffd746e56e3c3") != null){
      return;
    }
    
    proxy.moduleApiMonitor.onProxyApiEnter("zennorio:impl:DEFAULT",
        "com.bytedance.ttgame.module.cloudgame.api.ICloudGameService", "com.bytedance.ttgame.module.cloudgame.ZennoRioService", "init", new String[] {"android.content.Context","java.lang.String","java.lang.String"},
        "void");
    // appId and deviceId pass through unchanged; Task supplies the MD5 of the device id as appId
    // and the raw device id as deviceId.
    proxy.init(appContext,appId,deviceId);
    proxy.moduleApiMonitor.onProxyApiExit("zennorio:impl:DEFAULT",
        "com.bytedance.ttgame.module.cloudgame.api.ICloudGameService", "com.bytedance.ttgame.module.cloudgame.ZennoRioService", "init", new String[] {"android.content.Context","java.lang.String","java.lang.String"},
        "void");
  }

  /**
    * <pre>
    * 判断是否处于云游戏运行时
    * </pre>
   */
  @Override
  public boolean isCloudRuntime(){
    PatchProxyResult rebuildParamsProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "a1bdf0c35218e4dbcbf93fea3f07f72f");
    if (rebuildParamsProxyResult != null) {
      // The result field must hold a non-null Boolean, because it is unboxed to the primitive
      // boolean return type.
      return (Boolean) rebuildParamsProxyResult.result;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("zennorio:impl:DEFAULT",
        "com.bytedance.ttgame.module.cloudgame.api.ICloudGameService", "com.bytedance.ttgame.module.cloudgame.ZennoRioService", "isCloudRuntime", new String[] {},
        "boolean");
    boolean ret = proxy.isCloudRuntime();
    proxy.moduleApiMonitor.onProxyApiExit("zennorio:impl:DEFAULT",
        "com.bytedance.ttgame.module.cloudgame.api.ICloudGameService", "com.bytedance.ttgame.module.cloudgame.ZennoRioService", "isCloudRuntime", new String[] {},
        "boolean");
    return ret;
  }

  /**
    * <pre>
    * 给云侧推送消息
    * </pre>
    */
  @Override
  public void sendZennoRioMessage(String message){
    if(PatchProxy.proxy(new Object[]{message},this,changeQuickRedirect,false, "8c1493da29738c3df1fa6b8b4706103e") != null){
      return;
    }
    
    proxy.moduleApiMonitor.onProxyApiEnter("zennorio:impl:DEFAULT",
        "com.bytedance.ttgame.module.cloudgame.api.ICloudGameService", "com.bytedance.ttgame.module.cloudgame.ZennoRioService", "sendZennoRioMessage", new String[] {"java.lang.String"},
        "void");
    // The message is passed on without any check, so an empty or null string reaches the wrapped
    // service as is.
    proxy.sendZennoRioMessage(message);
    proxy.moduleApiMonitor.onProxyApiExit("zennorio:impl:DEFAULT",
        "com.bytedance.ttgame.module.cloudgame.api.ICloudGameService", "com.bytedance.ttgame.module.cloudgame.ZennoRioService", "sendZennoRioMessage", new String[] {"java.lang.String"},
        "void");
  }

  /**
    * <pre>
    * 注册云侧消息接收的回调listener
    * </pre>
    */
  @Override
  public void setZennoRioMessageListener(ICloudGameMessageListener listener){
    if(PatchProxy.proxy(new Object[]{listener},this,changeQuickRedirect,false, "a41cc3ce1ff8527ac1f9adcf25c3f608") != null){
      return;
    }
    
    proxy.moduleApiMonitor.onProxyApiEnter("zennorio:impl:DEFAULT",
        "com.bytedance.ttgame.module.cloudgame.api.ICloudGameService", "com.bytedance.ttgame.module.cloudgame.ZennoRioService", "setZennoRioMessageListener", new String[] {"com.bytedance.ttgame.module.cloudgame.api.ICloudGameMessageListener"},
        "void");
    proxy.setZennoRioMessageListener(listener);
    proxy.moduleApiMonitor.onProxyApiExit("zennorio:impl:DEFAULT",
        "com.bytedance.ttgame.module.cloudgame.api.ICloudGameService", "com.bytedance.ttgame.module.cloudgame.ZennoRioService", "setZennoRioMessageListener", new String[] {"com.bytedance.ttgame.module.cloudgame.api.ICloudGameMessageListener"},
        "void");
  }
}
