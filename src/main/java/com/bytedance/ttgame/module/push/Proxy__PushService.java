/*
 * Wraps one PushService and exposes it as IPushService, forwarding each interface call to that
 * instance. Each forwarding method first offers the call to the PatchProxy hook. A non-null result
 * ends the method there, and that result's payload becomes the return value where there is one.
 * Otherwise the method reports entry to the wrapped service's moduleApiMonitor, calls the same
 * method on the wrapped service, and then reports exit. The monitor therefore sees an enter/exit
 * pair around each delegate call that returns normally, and every call shares the monitor state
 * held by that one PushService.
 */
package com.bytedance.ttgame.module.push;

import com.bytedance.ttgame.module.push.api.ILocalPushCallback;
import com.bytedance.ttgame.module.push.api.IPushCallback;
import com.bytedance.ttgame.module.push.api.IPushService;
import com.bytedance.ttgame.module.push.api.PushInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Calendar;

public class Proxy__PushService implements IPushService {
  /**
   * Static hook passed to every PatchProxy.proxy call in this class. No code here assigns it, so
   * it holds null unless it is set from outside.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  
  /**
   * Created together with the wrapper, so each Proxy__PushService owns its own PushService. All
   * forwarding and all monitor reports go through this one instance.
   */
  private PushService proxy = new PushService();
  
  /**
   * Hands out the wrapped service itself. Calls made directly on it skip both the PatchProxy hook
   * and the monitor enter/exit reports that the methods below add.
   */
  public IPushService getProxy() {
    return this.proxy;
  }
  
  public void addLocalNotification(String title, String body, long seconds, String identifier, PushInfo info, ILocalPushCallback callback) {
    // Arguments reach the hook as an Object array in declaration order, so the primitive seconds
    // is boxed as a Long. For a void method, any non-null result only means the rest of the body
    // is skipped.
    if (PatchProxy.proxy(new Object[] { title, body, new Long(seconds), identifier, info, callback }, this, changeQuickRedirect, false, "3f3dbb67744e312472821bc334a04b19") != null)
      return; 
    // The descriptor carries the module id, interface, implementing class, method name, parameter
    // types as source-level names ("long", not "java.lang.Long") and the return type. The seconds
    // and Calendar overloads share a method name and differ only in this parameter-type array.
    this.proxy.moduleApiMonitor.onProxyApiEnter("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addLocalNotification", new String[] { "java.lang.String", "java.lang.String", "long", "java.lang.String", "com.bytedance.ttgame.module.push.api.PushInfo", "com.bytedance.ttgame.module.push.api.ILocalPushCallback" }, "void");
    this.proxy.addLocalNotification(title, body, seconds, identifier, info, callback);
    // Exit is reported only after the delegate returns. If the delegate throws, the exception
    // propagates and this report never happens. The descriptor repeats the enter descriptor
    // verbatim.
    this.proxy.moduleApiMonitor.onProxyApiExit("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addLocalNotification", new String[] { "java.lang.String", "java.lang.String", "long", "java.lang.String", "com.bytedance.ttgame.module.push.api.PushInfo", "com.bytedance.ttgame.module.push.api.ILocalPushCallback" }, "void");
  }
  
  public void addLocalNotification(String title, String body, Calendar calendar, String identifier, PushInfo info, ILocalPushCallback callback) {
    // Same flow as the seconds overload, except that the Calendar reference goes into the hook
    // array as is, with no boxing.
    if (PatchProxy.proxy(new Object[] { title, body, calendar, identifier, info, callback }, this, changeQuickRedirect, false, "17bdb278f920522326a239d4a5557e04") != null)
      return; 
    this.proxy.moduleApiMonitor.onProxyApiEnter("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addLocalNotification", new String[] { "java.lang.String", "java.lang.String", "java.util.Calendar", "java.lang.String", "com.bytedance.ttgame.module.push.api.PushInfo", "com.bytedance.ttgame.module.push.api.ILocalPushCallback" }, "void");
    this.proxy.addLocalNotification(title, body, calendar, identifier, info, callback);
    this.proxy.moduleApiMonitor.onProxyApiExit("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addLocalNotification", new String[] { "java.lang.String", "java.lang.String", "java.util.Calendar", "java.lang.String", "com.bytedance.ttgame.module.push.api.PushInfo", "com.bytedance.ttgame.module.push.api.ILocalPushCallback" }, "void");
  }
  
  public void addPushCallback(IPushCallback callback) {
    // The callback is handed to the wrapped service unchanged. No null or duplicate check happens
    // at this layer.
    if (PatchProxy.proxy(new Object[] { callback }, this, changeQuickRedirect, false, "b72aafa23de813d86d941cc29b92ea9d") != null)
      return; 
    this.proxy.moduleApiMonitor.onProxyApiEnter("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addPushCallback", new String[] { "com.bytedance.ttgame.module.push.api.IPushCallback" }, "void");
    this.proxy.addPushCallback(callback);
    this.proxy.moduleApiMonitor.onProxyApiExit("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addPushCallback", new String[] { "com.bytedance.ttgame.module.push.api.IPushCallback" }, "void");
  }
  
  public void addRepeatDayLocalNotification(String title, String body, Calendar calendar, String identifier, PushInfo info, ILocalPushCallback callback) {
    if (PatchProxy.proxy(new Object[] { title, body, calendar, identifier, info, callback }, this, changeQuickRedirect, false, "ae0330a49ebe5cab7c77c70908c8f576") != null)
      return; 
    this.proxy.moduleApiMonitor.onProxyApiEnter("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addRepeatDayLocalNotification", new String[] { "java.lang.String", "java.lang.String", "java.util.Calendar", "java.lang.String", "com.bytedance.ttgame.module.push.api.PushInfo", "com.bytedance.ttgame.module.push.api.ILocalPushCallback" }, "void");
    // The argument order and descriptor arrays match the Calendar overload of
    // addLocalNotification. Only the method name and the delegate called differ.
    this.proxy.addRepeatDayLocalNotification(title, body, calendar, identifier, info, callback);
    this.proxy.moduleApiMonitor.onProxyApiExit("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addRepeatDayLocalNotification", new String[] { "java.lang.String", "java.lang.String", "java.util.Calendar", "java.lang.String", "com.bytedance.ttgame.module.push.api.PushInfo", "com.bytedance.ttgame.module.push.api.ILocalPushCallback" }, "void");
  }
  
  public void addRepeatLocalNotification(String title, String body, long seconds, String identifier, PushInfo info, ILocalPushCallback callback) {
    // As in the first addLocalNotification overload, seconds travels to the hook as a boxed Long.
    if (PatchProxy.proxy(new Object[] { title, body, new Long(seconds), identifier, info, callback }, this, changeQuickRedirect, false, "f23b5ff0aad12fc9a86e2b84dce5b77d") != null)
      return; 
    this.proxy.moduleApiMonitor.onProxyApiEnter("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addRepeatLocalNotification", new String[] { "java.lang.String", "java.lang.String", "long", "java.lang.String", "com.bytedance.ttgame.module.push.api.PushInfo", "com.bytedance.ttgame.module.push.api.ILocalPushCallback" }, "void");
    this.proxy.addRepeatLocalNotification(title, body, seconds, identifier, info, callback);
    this.proxy.moduleApiMonitor.onProxyApiExit("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addRepeatLocalNotification", new String[] { "java.lang.String", "java.lang.String", "long", "java.lang.String", "com.bytedance.ttgame.module.push.api.PushInfo", "com.bytedance.ttgame.module.push.api.ILocalPushCallback" }, "void");
  }
  
  public void addRepeatMonthLocalNotification(int repeatType, String title, String body, Calendar calendar, String identifier, PushInfo info, ILocalPushCallback callback) {
    // repeatType comes first and is boxed as an Integer, so the hook array has seven entries, one
    // more than the other add methods. Its value is passed through without any range check.
    if (PatchProxy.proxy(new Object[] { new Integer(repeatType), title, body, calendar, identifier, info, callback }, this, changeQuickRedirect, false, "51184fc54feef359b4d9ea574edaacfb") != null)
      return; 
    this.proxy.moduleApiMonitor.onProxyApiEnter("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addRepeatMonthLocalNotification", new String[] { "int", "java.lang.String", "java.lang.String", "java.util.Calendar", "java.lang.String", "com.bytedance.ttgame.module.push.api.PushInfo", "com.bytedance.ttgame.module.push.api.ILocalPushCallback" }, "void");
    this.proxy.addRepeatMonthLocalNotification(repeatType, title, body, calendar, identifier, info, callback);
    this.proxy.moduleApiMonitor.onProxyApiExit("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addRepeatMonthLocalNotification", new String[] { "int", "java.lang.String", "java.lang.String", "java.util.Calendar", "java.lang.String", "com.bytedance.ttgame.module.push.api.PushInfo", "com.bytedance.ttgame.module.push.api.ILocalPushCallback" }, "void");
  }
  
  public void addRepeatWeekLocalNotification(String title, String body, Calendar calendar, String identifier, PushInfo info, ILocalPushCallback callback) {
    if (PatchProxy.proxy(new Object[] { title, body, calendar, identifier, info, callback }, this, changeQuickRedirect, false, "8868e1f6b6980a0baf38f28d2ae580e4") != null)
      return; 
    this.proxy.moduleApiMonitor.onProxyApiEnter("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addRepeatWeekLocalNotification", new String[] { "java.lang.String", "java.lang.String", "java.util.Calendar", "java.lang.String", "com.bytedance.ttgame.module.push.api.PushInfo", "com.bytedance.ttgame.module.push.api.ILocalPushCallback" }, "void");
    // Same signature as the Day variant. The two differ only in the method name reported and the
    // delegate method called.
    this.proxy.addRepeatWeekLocalNotification(title, body, calendar, identifier, info, callback);
    this.proxy.moduleApiMonitor.onProxyApiExit("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addRepeatWeekLocalNotification", new String[] { "java.lang.String", "java.lang.String", "java.util.Calendar", "java.lang.String", "com.bytedance.ttgame.module.push.api.PushInfo", "com.bytedance.ttgame.module.push.api.ILocalPushCallback" }, "void");
  }
  
  public boolean areNotificationEnabled() {
    // Unlike the void methods, this one keeps the hook result so that its payload can be returned.
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "125be67c635fe5e16e99020b98088e7a");
    if (patchProxyResult != null)
      return ((Boolean)patchProxyResult.result).booleanValue(); 
    this.proxy.moduleApiMonitor.onProxyApiEnter("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "areNotificationEnabled", new String[0], "boolean");
    // The delegate's answer is held in a local so the exit report can run before it is returned.
    boolean bool = this.proxy.areNotificationEnabled();
    this.proxy.moduleApiMonitor.onProxyApiExit("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "areNotificationEnabled", new String[0], "boolean");
    return bool;
  }
  
  public void enableNotification(boolean enable) {
    // The flag is boxed as a Byte, true as 1 and false as 0, not as a Boolean. Any hook handling
    // this slot therefore receives a Byte.
    if (PatchProxy.proxy(new Object[] { new Byte(enable ? (byte)1 : (byte)0) }, this, changeQuickRedirect, false, "edf9dc78b52e8e0fb7520b885d761037") != null)
      return; 
    this.proxy.moduleApiMonitor.onProxyApiEnter("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "enableNotification", new String[] { "boolean" }, "void");
    this.proxy.enableNotification(enable);
    this.proxy.moduleApiMonitor.onProxyApiExit("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "enableNotification", new String[] { "boolean" }, "void");
  }
  
  public void removeAllLocalNotification() {
    // No arguments, so the hook receives an empty array and the descriptor an empty parameter-type
    // list.
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "7fc1db6dd8bb680495bef68197a318da") != null)
      return; 
    this.proxy.moduleApiMonitor.onProxyApiEnter("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "removeAllLocalNotification", new String[0], "void");
    this.proxy.removeAllLocalNotification();
    this.proxy.moduleApiMonitor.onProxyApiExit("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "removeAllLocalNotification", new String[0], "void");
  }
  
  public void removeLocalNotification(String identifier) {
    if (PatchProxy.proxy(new Object[] { identifier }, this, changeQuickRedirect, false, "bcc107d180a2966296cf9b28ddb4a269") != null)
      return; 
    this.proxy.moduleApiMonitor.onProxyApiEnter("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "removeLocalNotification", new String[] { "java.lang.String" }, "void");
    // identifier goes to the wrapped service without any check at this layer. How null or unknown
    // identifiers are handled is left to PushService.
    this.proxy.removeLocalNotification(identifier);
    this.proxy.moduleApiMonitor.onProxyApiExit("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "removeLocalNotification", new String[] { "java.lang.String" }, "void");
  }
}
