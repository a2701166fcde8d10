/*
 * Wraps a UserCenterService behind IUserCenterService so each call can be redirected by a Robust
 * patch or reported to the service's moduleApiMonitor. Each method first calls PatchProxy.proxy
 * with its boxed arguments and its own key; a non-null result ends the call there, skipping both
 * the monitoring and the delegation. Otherwise the method reports entry, calls the wrapped
 * service, reports exit and returns the delegate's value.
 */
package com.bytedance.ttgame.module.usercenter;

import android.app.Activity;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IPanelCallback;
import com.bytedance.ttgame.rocketapi.usercenter.IUserCenterService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Proxy__UserCenterService implements IUserCenterService {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class and shared by all instances.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in the constructor, so each proxy owns its own UserCenterService together with that
     * service's moduleApiMonitor.
     */
    private UserCenterService proxy;

    public Proxy__UserCenterService() {
      super();
        proxy = new UserCenterService();
    }

    /**
     * Returns the wrapped instance; calls made on it skip both the patch check and the monitor
     * reports.
     */
    public IUserCenterService getProxy() {
      return proxy;
    }

    @Override
    public boolean hasBound(int type) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, "045ef4982ab4009259509b558e631467");
      if (result != null) {
          // Unboxes the patch's result, so a patch for this method must return a Boolean.
          return (Boolean) result.result;
      }
      // The entry and exit reports carry the module id, interface name, implementation name,
      // method name, parameter type names and return type name, which together identify the
      // overload.
      this.proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.usercenter.IUserCenterService",
        "com.bytedance.ttgame.module.usercenter.UserCenterService", "hasBound", new String[]{"int"}, "boolean");

      boolean returnValue = proxy.hasBound(type);
      // Exit is reported only after the delegate returns; if the delegate throws, no exit report
      // follows.
      this.proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.usercenter.IUserCenterService",
        "com.bytedance.ttgame.module.usercenter.UserCenterService", "hasBound", new String[]{"int"}, "boolean");

      return returnValue;
    }

    @Override
    public void releaseGuest(ICallback callback) {
      // Void method: any non-null patch result counts as handled, and its value is ignored.
      if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, "62d8bccd4d7a91925ec735b236e5534a") != null) {
          return;
      }
      this.proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.usercenter.IUserCenterService",
        "com.bytedance.ttgame.module.usercenter.UserCenterService", "releaseGuest", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");

      proxy.releaseGuest(callback);
      this.proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.usercenter.IUserCenterService",
        "com.bytedance.ttgame.module.usercenter.UserCenterService", "releaseGuest", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    @Override
    public int showPhoneBindingView(Activity activity, IAccountCallback callback) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "70d73ebc85bc8ba55984faf71ddc5dac");
      if (result != null) {
          // The patch must supply an Integer, which is unboxed to the int return value.
          return (Integer) result.result;
      }
      this.proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.usercenter.IUserCenterService",
        "com.bytedance.ttgame.module.usercenter.UserCenterService", "showPhoneBindingView", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "int");

      int returnValue = proxy.showPhoneBindingView(activity, callback);
      this.proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.usercenter.IUserCenterService",
        "com.bytedance.ttgame.module.usercenter.UserCenterService", "showPhoneBindingView", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "int");

      return returnValue;
    }

    @Override
    public int showPhoneBindingView(Activity activity, IAccountCallback callback, IPanelCallback panelCallback) {
      // Uses its own key, different from the two-argument overload, so a patch can target either
      // overload.
      PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, callback, panelCallback}, this, changeQuickRedirect, false, "685c024c2599d5a4a95de3f54b49e808");
      if (result != null) {
          return (Integer) result.result;
      }
      // The type-name array differs from the two-argument overload only by the IPanelCallback
      // entry, which keeps their reports apart; it must match the actual parameters.
      this.proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.usercenter.IUserCenterService",
        "com.bytedance.ttgame.module.usercenter.UserCenterService", "showPhoneBindingView", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback", "com.bytedance.ttgame.rocketapi.account.IPanelCallback"}, "int");

      int returnValue = proxy.showPhoneBindingView(activity, callback, panelCallback);
      this.proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.usercenter.IUserCenterService",
        "com.bytedance.ttgame.module.usercenter.UserCenterService", "showPhoneBindingView", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback", "com.bytedance.ttgame.rocketapi.account.IPanelCallback"}, "int");

      return returnValue;
    }

    @Override
    public int showUserCenter(Activity activity, boolean flag, IAccountCallback callback) {
      // The boolean is passed to the patch as a Byte, 1 for true and 0 for false, instead of as a
      // Boolean.
      PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, new Byte(flag ? (byte) 1 : (byte) 0), callback}, this, changeQuickRedirect, false, "85a2c6b4832145d83b5ced56c1fa4466");
      if (result != null) {
          return (Integer) result.result;
      }
      this.proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.usercenter.IUserCenterService",
        "com.bytedance.ttgame.module.usercenter.UserCenterService", "showUserCenter", new String[]{"android.app.Activity", "boolean", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "int");

      // Returns the int the service returns, without checking or changing it.
      int returnValue = proxy.showUserCenter(activity, flag, callback);
      this.proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.usercenter.IUserCenterService",
        "com.bytedance.ttgame.module.usercenter.UserCenterService", "showUserCenter", new String[]{"android.app.Activity", "boolean", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "int");

      return returnValue;
    }

}
