/*
 * Wraps one RealNameService so that every real-name call first asks PatchProxy.proxy whether it
 * has been handled, and only if not reports entry to the service's moduleApiMonitor, runs the real
 * method, then reports exit. Each method passes PatchProxy its arguments, this instance, the
 * shared changeQuickRedirect and its own string constant. A non-null PatchProxy result ends the
 * call before any monitoring or delegation. The monitor gets the same module tag, interface,
 * implementation, method, parameter type and return type names on enter and exit, so those
 * literals must stay in step with each signature.
 */
package com.bytedance.ttgame.module.compliance.impl.realname;

import com.bytedance.ttgame.module.compliance.api.realname.IRealNameService;
import com.bytedance.ttgame.module.compliance.api.realname.pojo.IRealVerifyListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Proxy__RealNameService implements IRealNameService {
  /**
   * Static hook shared by every instance and method here; it is handed to each PatchProxy.proxy
   * call and is never assigned in this class.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * The single delegate for every method, created with the proxy and never replaced; its
   * moduleApiMonitor field also receives the enter and exit reports.
   */
  private RealNameService proxy = new RealNameService();

  /**
   * Returns the wrapped RealNameService itself, so calls made on the result skip both the
   * PatchProxy check and the monitor reports.
   */
  public IRealNameService getProxy() {
    return proxy;
  }

  @Override
  public void checkResult(android.app.Activity activity,
                          com.bytedance.ttgame.framework.module.callback.ICallback verifyStatusListener) {
    // For a void method a non-null PatchProxy result is only a stop signal: its value is ignored,
    // and nothing is delegated or reported.
    if (PatchProxy.proxy(new java.lang.Object[]{activity, verifyStatusListener}, this, changeQuickRedirect, false, "d74d58ba930451147fe2a8e0bd12dcf4") != null) {
      return;
    }
    // The enter report precedes delegation, and the exit report runs only if the delegate returns
    // normally; an exception from checkResult skips it.
    proxy.moduleApiMonitor.onProxyApiEnter("compliance:impl:realname", "com.bytedance.ttgame.module.compliance.api.realname.IRealNameService", "com.bytedance.ttgame.module.compliance.impl.realname.RealNameService", "checkResult", new java.lang.String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    proxy.checkResult(activity, verifyStatusListener);
    proxy.moduleApiMonitor.onProxyApiExit("compliance:impl:realname", "com.bytedance.ttgame.module.compliance.api.realname.IRealNameService", "com.bytedance.ttgame.module.compliance.impl.realname.RealNameService", "checkResult", new java.lang.String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    return;
  }

  @Override
  public void doFaceLive(android.app.Activity activity,
                         java.lang.String mobile, java.lang.String idCard,
                         com.bytedance.ttgame.module.compliance.api.realname.callback.IFaceLiveCallback callback) {
    if (PatchProxy.proxy(new java.lang.Object[]{activity, mobile, idCard, callback}, this, changeQuickRedirect, false, "ffe9cb8453f3ba6ef0fbedb14cbbdfff") != null) {
      return;
    }
    // The type-name array lists the four parameters in declaration order, matching the Object
    // array given to PatchProxy; null mobile or idCard values pass through unchecked.
    proxy.moduleApiMonitor.onProxyApiEnter("compliance:impl:realname", "com.bytedance.ttgame.module.compliance.api.realname.IRealNameService", "com.bytedance.ttgame.module.compliance.impl.realname.RealNameService", "doFaceLive", new java.lang.String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.module.compliance.api.realname.callback.IFaceLiveCallback"}, "void");
    proxy.doFaceLive(activity, mobile, idCard, callback);
    proxy.moduleApiMonitor.onProxyApiExit("compliance:impl:realname", "com.bytedance.ttgame.module.compliance.api.realname.IRealNameService", "com.bytedance.ttgame.module.compliance.impl.realname.RealNameService", "doFaceLive", new java.lang.String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.module.compliance.api.realname.callback.IFaceLiveCallback"}, "void");
    return;
  }

  @Override
  public void hasVerified(android.app.Activity activity, IRealVerifyListener realVerifyListener) {
    if (PatchProxy.proxy(new java.lang.Object[]{activity, realVerifyListener}, this, changeQuickRedirect, false, "da703ed5b4eb1cf970311ea8b39db2e9") != null) {
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("compliance:impl:realname", "com.bytedance.ttgame.module.compliance.api.realname.IRealNameService", "com.bytedance.ttgame.module.compliance.impl.realname.RealNameService", "hasVerified", new java.lang.String[]{"android.app.Activity", "com.bytedance.ttgame.module.compliance.api.realname.pojo.IRealVerifyListener"}, "void");
    // The wrapper returns nothing, so the verification outcome reaches the caller only through
    // realVerifyListener.
    proxy.hasVerified(activity, realVerifyListener);
    proxy.moduleApiMonitor.onProxyApiExit("compliance:impl:realname", "com.bytedance.ttgame.module.compliance.api.realname.IRealNameService", "com.bytedance.ttgame.module.compliance.impl.realname.RealNameService", "hasVerified", new java.lang.String[]{"android.app.Activity", "com.bytedance.ttgame.module.compliance.api.realname.pojo.IRealVerifyListener"}, "void");
    return;
  }

  @Override
  public void requestComplianceRealNameAuth(android.app.Activity activity, com.bytedance.ttgame.module.compliance.api.realname.callback.IRealNameCallback callback) {
    if (PatchProxy.proxy(new java.lang.Object[]{activity, callback}, this, changeQuickRedirect, false, "1e43cc59031d9561e4db6ae3b587acad") != null) {
      return;
    }
    // The recorded callback type is IRealNameCallback from the callback package, unlike the
    // api.realname IRealNameCallback that secondVerify and verifyWithUI use.
    proxy.moduleApiMonitor.onProxyApiEnter("compliance:impl:realname", "com.bytedance.ttgame.module.compliance.api.realname.IRealNameService", "com.bytedance.ttgame.module.compliance.impl.realname.RealNameService", "requestComplianceRealNameAuth", new java.lang.String[]{"android.app.Activity", "com.bytedance.ttgame.module.compliance.api.realname.callback.IRealNameCallback"}, "void");
    proxy.requestComplianceRealNameAuth(activity, callback);
    proxy.moduleApiMonitor.onProxyApiExit("compliance:impl:realname", "com.bytedance.ttgame.module.compliance.api.realname.IRealNameService", "com.bytedance.ttgame.module.compliance.impl.realname.RealNameService", "requestComplianceRealNameAuth", new java.lang.String[]{"android.app.Activity", "com.bytedance.ttgame.module.compliance.api.realname.callback.IRealNameCallback"}, "void");
    return;
  }

  @Override
  public void secondVerify(android.app.Activity activity,
                           java.lang.String mobile, java.lang.String smsCode,
                           com.bytedance.ttgame.module.compliance.api.realname.IRealNameCallback callback) {
    if (PatchProxy.proxy(new java.lang.Object[]{activity, mobile, smsCode, callback}, this, changeQuickRedirect, false, "cc17637ba6a3c01842f325e269d50b5a") != null) {
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("compliance:impl:realname", "com.bytedance.ttgame.module.compliance.api.realname.IRealNameService", "com.bytedance.ttgame.module.compliance.impl.realname.RealNameService", "secondVerify", new java.lang.String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.module.compliance.api.realname.IRealNameCallback"}, "void");
    // mobile and smsCode go to the delegate exactly as given; the wrapper adds no checks of its
    // own.
    proxy.secondVerify(activity, mobile, smsCode, callback);
    proxy.moduleApiMonitor.onProxyApiExit("compliance:impl:realname", "com.bytedance.ttgame.module.compliance.api.realname.IRealNameService", "com.bytedance.ttgame.module.compliance.impl.realname.RealNameService", "secondVerify", new java.lang.String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.module.compliance.api.realname.IRealNameCallback"}, "void");
    return;
  }

  @Override
  public IRealNameService setInfo(java.lang.String name, java.lang.String idCard) {
    com.meituan.robust.PatchProxyResult __patchResult = PatchProxy.proxy(new java.lang.Object[]{name, idCard}, this, changeQuickRedirect, false, "b23eb94b034eb9e8e689fb3e83a6bdb3");
    // Unlike the void methods, setInfo returns the PatchProxy result's payload, cast to
    // IRealNameService, so a replacement must supply that type or the cast throws
    // ClassCastException.
    if (__patchResult != null) return (IRealNameService) __patchResult.result;
    proxy.moduleApiMonitor.onProxyApiEnter("compliance:impl:realname", "com.bytedance.ttgame.module.compliance.api.realname.IRealNameService", "com.bytedance.ttgame.module.compliance.impl.realname.RealNameService", "setInfo", new java.lang.String[]{"java.lang.String", "java.lang.String"}, "com.bytedance.ttgame.module.compliance.api.realname.IRealNameService");
    // The delegate's return value is handed back unchanged after the exit report; the wrapper does
    // not substitute itself, so chained calls go to whatever RealNameService.setInfo returns.
    IRealNameService returnValue = proxy.setInfo(name, idCard);
    proxy.moduleApiMonitor.onProxyApiExit("compliance:impl:realname", "com.bytedance.ttgame.module.compliance.api.realname.IRealNameService", "com.bytedance.ttgame.module.compliance.impl.realname.RealNameService", "setInfo", new java.lang.String[]{"java.lang.String", "java.lang.String"}, "com.bytedance.ttgame.module.compliance.api.realname.IRealNameService");
    return returnValue;
  }

  @Override
  public void verifyWithUI(android.app.Activity activity, int hasTip,
                           com.bytedance.ttgame.module.compliance.api.realname.IRealNameCallback callback) {
    // hasTip is boxed to Integer inside the Object array, while the monitor records its type as
    // "int".
    if (PatchProxy.proxy(new java.lang.Object[]{activity, hasTip, callback}, this, changeQuickRedirect, false, "a77938c7b0aefe38a520c6a694c49194") != null) {
      return;
    }
    proxy.moduleApiMonitor.onProxyApiEnter("compliance:impl:realname", "com.bytedance.ttgame.module.compliance.api.realname.IRealNameService", "com.bytedance.ttgame.module.compliance.impl.realname.RealNameService", "verifyWithUI", new java.lang.String[]{"android.app.Activity", "int", "com.bytedance.ttgame.module.compliance.api.realname.IRealNameCallback"}, "void");
    proxy.verifyWithUI(activity, hasTip, callback);
    proxy.moduleApiMonitor.onProxyApiExit("compliance:impl:realname", "com.bytedance.ttgame.module.compliance.api.realname.IRealNameService", "com.bytedance.ttgame.module.compliance.impl.realname.RealNameService", "verifyWithUI", new java.lang.String[]{"android.app.Activity", "int", "com.bytedance.ttgame.module.compliance.api.realname.IRealNameCallback"}, "void");
    return;
  }

}
