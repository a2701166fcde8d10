/*
 * Instrumenting wrapper that implements IProtocolService by forwarding each call to one private
 * ProtocolService created with the wrapper. Every method follows the same order: ask the Robust
 * PatchProxy whether a hot patch redirects it and, if so, return the patched result (or just
 * return for void methods) without touching the wrapped service. Otherwise it reports entry to the
 * wrapped service's moduleApiMonitor, calls the same method on the service, reports exit, and
 * returns the service's value. Entry and exit reports pass the module tag, the interface and
 * implementation class names, the method name, the parameter type names and the return type name,
 * so these strings must match the forwarded signature.
 */
package com.bytedance.ttgame.module.compliance.impl.protocol;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Proxy__ProtocolService implements com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created eagerly and never reassigned, so all calls through this wrapper share one
     * ProtocolService and whatever state it holds.
     */
    private ProtocolService proxy = new ProtocolService();
    /**
     * Hands out the wrapped service itself; calls made on it directly skip both the patch check
     * and the monitor reports.
     */
    public com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService getProxy() {return proxy;}

    @Override
    public boolean checkProtocolVersion() {
        // The empty Object array is the argument list handed to the patch; when a patch answers,
        // the boolean comes from the patch instead of the service.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "568d05593d4ae2e661b1d586212257e0");
        if (patchProxyResult != null) {
            return (boolean) patchProxyResult.result;
        }
      proxy.moduleApiMonitor.onProxyApiEnter("compliance:impl:protocol", "com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService", "com.bytedance.ttgame.module.compliance.impl.protocol.ProtocolService", "checkProtocolVersion", new String [] {}, "boolean");
      // The value returned below is exactly what ProtocolService returned; the monitor calls
      // around it do not change it.
      boolean objectResult = this.proxy.checkProtocolVersion(
      );
      // There is no try/finally, so if checkProtocolVersion throws, the exit report is skipped and
      // only the entry is recorded.
      proxy.moduleApiMonitor.onProxyApiExit("compliance:impl:protocol", "com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService", "com.bytedance.ttgame.module.compliance.impl.protocol.ProtocolService", "checkProtocolVersion", new String [] {}, "boolean");
      return objectResult;
    }

    @Override
    public void openPrivacyPanel(Activity activity, com.bytedance.ttgame.module.compliance.api.protocol.IProtocolPanelCallback iProtocolPanelCallback) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{activity, iProtocolPanelCallback}, this, changeQuickRedirect, false, "e5921424ed1773d21adaa7571810f6c6");
        if (patchProxyResult != null) {
            // A patched void method returns here, so neither the monitor reports nor the forwarded
            // call happen.
            return;
        }
      // Parameter types are given as fully qualified names in declaration order, matching the
      // arguments forwarded on the next line.
      proxy.moduleApiMonitor.onProxyApiEnter("compliance:impl:protocol", "com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService", "com.bytedance.ttgame.module.compliance.impl.protocol.ProtocolService", "openPrivacyPanel", new String [] {"android.app.Activity", "com.bytedance.ttgame.module.compliance.api.protocol.IProtocolPanelCallback"}, "void");
      this.proxy.openPrivacyPanel(
          activity, iProtocolPanelCallback);
      proxy.moduleApiMonitor.onProxyApiExit("compliance:impl:protocol", "com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService", "com.bytedance.ttgame.module.compliance.impl.protocol.ProtocolService", "openPrivacyPanel", new String [] {"android.app.Activity", "com.bytedance.ttgame.module.compliance.api.protocol.IProtocolPanelCallback"}, "void");
    }

    @Override
    public void openProtocolPanel(Activity activity) {
        // The trailing comma still yields a one-element array holding only the activity.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{activity,}, this, changeQuickRedirect, false, "e06ccf380f8145fb029971a3674b9189");
        if (patchProxyResult != null) {
            return;
        }
      proxy.moduleApiMonitor.onProxyApiEnter("compliance:impl:protocol", "com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService", "com.bytedance.ttgame.module.compliance.impl.protocol.ProtocolService", "openProtocolPanel", new String [] {"android.app.Activity"}, "void");
      this.proxy.openProtocolPanel(
          activity);
      proxy.moduleApiMonitor.onProxyApiExit("compliance:impl:protocol", "com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService", "com.bytedance.ttgame.module.compliance.impl.protocol.ProtocolService", "openProtocolPanel", new String [] {"android.app.Activity"}, "void");
    }

    @Override
    public void openProtocolPanel(Activity activity, com.bytedance.ttgame.module.compliance.api.protocol.IProtocolPanelCallback iProtocolPanelCallback) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{activity, iProtocolPanelCallback}, this, changeQuickRedirect, false, "dd0911b2ddee45ba5a830deaa6e64d01");
        if (patchProxyResult != null) {
            return;
        }
      // Both openProtocolPanel overloads report the same method name; only the parameter-type
      // array tells them apart in the monitor.
      proxy.moduleApiMonitor.onProxyApiEnter("compliance:impl:protocol", "com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService", "com.bytedance.ttgame.module.compliance.impl.protocol.ProtocolService", "openProtocolPanel", new String [] {"android.app.Activity", "com.bytedance.ttgame.module.compliance.api.protocol.IProtocolPanelCallback"}, "void");
      this.proxy.openProtocolPanel(
          activity, iProtocolPanelCallback);
      proxy.moduleApiMonitor.onProxyApiExit("compliance:impl:protocol", "com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService", "com.bytedance.ttgame.module.compliance.impl.protocol.ProtocolService", "openProtocolPanel", new String [] {"android.app.Activity", "com.bytedance.ttgame.module.compliance.api.protocol.IProtocolPanelCallback"}, "void");
    }

    @Override
    public void protocolAddress(Activity activity, com.bytedance.ttgame.framework.module.callback.ICallback<com.bytedance.ttgame.module.compliance.api.protocol.pojo.ProtocolAddressData> iCallback) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{activity, iCallback}, this, changeQuickRedirect, false, "22f95fb04c56e6d66c07fb17d50c3071");
        if (patchProxyResult != null) {
            return;
        }
      // Generic arguments are erased in the reported type list, so the callback is recorded as
      // plain ICallback rather than ICallback<ProtocolAddressData>.
      proxy.moduleApiMonitor.onProxyApiEnter("compliance:impl:protocol", "com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService", "com.bytedance.ttgame.module.compliance.impl.protocol.ProtocolService", "protocolAddress", new String [] {"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
      this.proxy.protocolAddress(
          activity, iCallback);
      proxy.moduleApiMonitor.onProxyApiExit("compliance:impl:protocol", "com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService", "com.bytedance.ttgame.module.compliance.impl.protocol.ProtocolService", "protocolAddress", new String [] {"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    @Override
    public void setOpenPrivacyPanel(boolean openPrivacyPanel) {
        // The boolean is boxed as a Byte to fit the patch argument array: true is passed as Byte 1
        // and false as Byte 0.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Byte(openPrivacyPanel ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "634d05d3b4bec9bc1195b11f1514e03d");
        if (patchProxyResult != null) {
            return;
        }
      proxy.moduleApiMonitor.onProxyApiEnter("compliance:impl:protocol", "com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService", "com.bytedance.ttgame.module.compliance.impl.protocol.ProtocolService", "setOpenPrivacyPanel", new String [] {"boolean"}, "void");
      // The flag itself is forwarded unchanged; LicenseUpdateActivity calls this with false when
      // it is destroyed.
      this.proxy.setOpenPrivacyPanel(
          openPrivacyPanel);
      proxy.moduleApiMonitor.onProxyApiExit("compliance:impl:protocol", "com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService", "com.bytedance.ttgame.module.compliance.impl.protocol.ProtocolService", "setOpenPrivacyPanel", new String [] {"boolean"}, "void");
    }

    @Override
    public void setUserHasAgreedProtocolsUpdate() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "bb0d66b3313f13a10c12c5e7b18b46d1");
        if (patchProxyResult != null) {
            return;
        }
      // The method takes no arguments, so an empty parameter-type array is reported.
      proxy.moduleApiMonitor.onProxyApiEnter("compliance:impl:protocol", "com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService", "com.bytedance.ttgame.module.compliance.impl.protocol.ProtocolService", "setUserHasAgreedProtocolsUpdate", new String [] {}, "void");
      this.proxy.setUserHasAgreedProtocolsUpdate(
      );
      proxy.moduleApiMonitor.onProxyApiExit("compliance:impl:protocol", "com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService", "com.bytedance.ttgame.module.compliance.impl.protocol.ProtocolService", "setUserHasAgreedProtocolsUpdate", new String [] {}, "void");
    }

    @Override
    public void showLicenseUpdateGuide(Activity activity, com.bytedance.ttgame.framework.module.callback.ICallback<Boolean> iCallback) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{activity, iCallback}, this, changeQuickRedirect, false, "f82eb55ea051382f577f163e7ae9469c");
        if (patchProxyResult != null) {
            return;
        }
      proxy.moduleApiMonitor.onProxyApiEnter("compliance:impl:protocol", "com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService", "com.bytedance.ttgame.module.compliance.impl.protocol.ProtocolService", "showLicenseUpdateGuide", new String [] {"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
      // The outcome reaches the caller only through iCallback, which is handed on as is; this
      // wrapper neither sees nor records what the callback receives.
      this.proxy.showLicenseUpdateGuide(
          activity, iCallback);
      proxy.moduleApiMonitor.onProxyApiExit("compliance:impl:protocol", "com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService", "com.bytedance.ttgame.module.compliance.impl.protocol.ProtocolService", "showLicenseUpdateGuide", new String [] {"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }
}
