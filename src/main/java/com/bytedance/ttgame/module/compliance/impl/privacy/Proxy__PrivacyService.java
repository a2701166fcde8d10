/*
 * Wraps a PrivacyService behind the IPrivacyService interface and reports each delegated call to
 * that service's moduleApiMonitor. Every method first hands its arguments to PatchProxy.proxy with
 * the static changeQuickRedirect. If that returns a result, the method returns it, or simply
 * returns for void methods, and the wrapped service is not touched. Otherwise the method reports
 * entry to the monitor, calls the same method on the wrapped service and reports exit with
 * identical arguments. Because entry and exit are not in a try/finally, an exception from the
 * wrapped call propagates and no exit report is made.
 */
package com.bytedance.ttgame.module.compliance.impl.privacy;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.module.compliance.api.privacy.IPrivacyService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Proxy__PrivacyService implements IPrivacyService {
    /**
     * Passed to every PatchProxy.proxy call in this class; being static, one value applies to all
     * instances at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created together with the wrapper, so each wrapper owns its own PrivacyService; its
     * moduleApiMonitor field is read directly for the enter and exit reports.
     */
    private PrivacyService proxy = new PrivacyService();

    /**
     * Returns the wrapped service itself, so calls made through it skip both the PatchProxy check
     * and the monitor reports.
     */
    public IPrivacyService getProxy() {
        return proxy;
    }

    @Override
    public boolean isAgreedPrivacyProtection() {
        // The empty Object array means the method takes no arguments, and the string identifier is
        // passed through as given. A non-null result is unboxed from Boolean and returned instead
        // of the delegated value.
        PatchProxyResult proxy2 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "59da9aab289f9f1a097a8568a6b514d7");
        if (proxy2 != null) {
            return ((Boolean) proxy2.result).booleanValue();
        }
        // The monitor receives a module tag, the interface and implementation class names, the
        // method name, parameter type names (empty here) and the return type name. The same values
        // go to onProxyApiExit so that the two reports pair up.
        this.proxy.moduleApiMonitor.onProxyApiEnter("compliance:impl:privacy", "com.bytedance.ttgame.module.compliance.api.privacy.IPrivacyService", "com.bytedance.ttgame.module.compliance.impl.privacy.PrivacyService", "isAgreedPrivacyProtection", new String[0], "boolean");
        boolean isAgreedPrivacyProtection = this.proxy.isAgreedPrivacyProtection();
        this.proxy.moduleApiMonitor.onProxyApiExit("compliance:impl:privacy", "com.bytedance.ttgame.module.compliance.api.privacy.IPrivacyService", "com.bytedance.ttgame.module.compliance.impl.privacy.PrivacyService", "isAgreedPrivacyProtection", new String[0], "boolean");
        return isAgreedPrivacyProtection;
    }

    @Override
    public boolean isNeedPrivateVerify() {
        PatchProxyResult proxy2 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ec873279c8dffb76fd1ae8675d4e6f30");
        if (proxy2 != null) {
            return ((Boolean) proxy2.result).booleanValue();
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("compliance:impl:privacy", "com.bytedance.ttgame.module.compliance.api.privacy.IPrivacyService", "com.bytedance.ttgame.module.compliance.impl.privacy.PrivacyService", "isNeedPrivateVerify", new String[0], "boolean");
        boolean isNeedPrivateVerify = this.proxy.isNeedPrivateVerify();
        this.proxy.moduleApiMonitor.onProxyApiExit("compliance:impl:privacy", "com.bytedance.ttgame.module.compliance.api.privacy.IPrivacyService", "com.bytedance.ttgame.module.compliance.impl.privacy.PrivacyService", "isNeedPrivateVerify", new String[0], "boolean");
        return isNeedPrivateVerify;
    }

    @Override
    public boolean isPrivacyProtectionProcess(Context context) {
        // The same context object is offered to PatchProxy and, if no result comes back, passed
        // unchanged to the wrapped service.
        PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "bdddef91b8667a7971a6557d9465ef51");
        if (proxy2 != null) {
            return ((Boolean) proxy2.result).booleanValue();
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("compliance:impl:privacy", "com.bytedance.ttgame.module.compliance.api.privacy.IPrivacyService", "com.bytedance.ttgame.module.compliance.impl.privacy.PrivacyService", "isPrivacyProtectionProcess", new String[]{"android.content.Context"}, "boolean");
        boolean isPrivacyProtectionProcess = this.proxy.isPrivacyProtectionProcess(context);
        this.proxy.moduleApiMonitor.onProxyApiExit("compliance:impl:privacy", "com.bytedance.ttgame.module.compliance.api.privacy.IPrivacyService", "com.bytedance.ttgame.module.compliance.impl.privacy.PrivacyService", "isPrivacyProtectionProcess", new String[]{"android.content.Context"}, "boolean");
        return isPrivacyProtectionProcess;
    }

    @Override
    public void privacyProtection(Activity activity, ICallback iCallback) {
        // For void methods only whether the result is null matters: any non-null result ends the
        // call before monitoring and delegation.
        if (PatchProxy.proxy(new Object[]{activity, iCallback}, this, changeQuickRedirect, false, "056c98f25733f0c5c79b1bb6134cad42") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("compliance:impl:privacy", "com.bytedance.ttgame.module.compliance.api.privacy.IPrivacyService", "com.bytedance.ttgame.module.compliance.impl.privacy.PrivacyService", "privacyProtection", new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        this.proxy.privacyProtection(activity, iCallback);
        this.proxy.moduleApiMonitor.onProxyApiExit("compliance:impl:privacy", "com.bytedance.ttgame.module.compliance.api.privacy.IPrivacyService", "com.bytedance.ttgame.module.compliance.impl.privacy.PrivacyService", "privacyProtection", new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    @Override
    public void privacyProtection(Activity activity, String contentText, ICallback iCallback) {
        if (PatchProxy.proxy(new Object[]{activity, contentText, iCallback}, this, changeQuickRedirect, false, "d8539759d90afad8c21ab6ac83db0f1d") != null) {
            return;
        }
        // The three-entry parameter type list is what tells this overload apart from the
        // two-argument one in monitor reports, since both use the method name privacyProtection.
        this.proxy.moduleApiMonitor.onProxyApiEnter("compliance:impl:privacy", "com.bytedance.ttgame.module.compliance.api.privacy.IPrivacyService", "com.bytedance.ttgame.module.compliance.impl.privacy.PrivacyService", "privacyProtection", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        this.proxy.privacyProtection(activity, contentText, iCallback);
        this.proxy.moduleApiMonitor.onProxyApiExit("compliance:impl:privacy", "com.bytedance.ttgame.module.compliance.api.privacy.IPrivacyService", "com.bytedance.ttgame.module.compliance.impl.privacy.PrivacyService", "privacyProtection", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    @Override
    public void setOpenPrivacyPanel(boolean enable) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, for PatchProxy. The wrapped
        // service still receives the original boolean.
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "1f6292630dd6bd98277d06f63b2e58d8") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("compliance:impl:privacy", "com.bytedance.ttgame.module.compliance.api.privacy.IPrivacyService", "com.bytedance.ttgame.module.compliance.impl.privacy.PrivacyService", "setOpenPrivacyPanel", new String[]{"boolean"}, "void");
        this.proxy.setOpenPrivacyPanel(enable);
        this.proxy.moduleApiMonitor.onProxyApiExit("compliance:impl:privacy", "com.bytedance.ttgame.module.compliance.api.privacy.IPrivacyService", "com.bytedance.ttgame.module.compliance.impl.privacy.PrivacyService", "setOpenPrivacyPanel", new String[]{"boolean"}, "void");
    }
}
