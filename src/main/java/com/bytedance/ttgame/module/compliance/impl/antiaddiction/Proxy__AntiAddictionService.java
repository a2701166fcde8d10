/*
 * Wraps an AntiAddictionService instance behind IAntiAddictionService so that each interface call
 * first passes a Robust PatchProxy check and is then bracketed by enter and exit reports on the
 * delegate's moduleApiMonitor. Each method packs its arguments into an array and calls
 * PatchProxy.proxy with its own key. A non-null result ends the call there and returns the patched
 * value where the method has one. Otherwise the method reports onProxyApiEnter, forwards the same
 * arguments to the delegate, reports onProxyApiExit with identical descriptors, and returns the
 * delegate's value. The only state is the single delegate.
 */
package com.bytedance.ttgame.module.compliance.impl.antiaddiction;

import android.app.Activity;

import com.bytedance.ttgame.module.compliance.api.antiaddiction.IAntiAddictionService;
import com.bytedance.ttgame.module.compliance.api.antiaddiction.IAntiAddictionStatusListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Proxy__AntiAddictionService implements IAntiAddictionService {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class; it is shared by all
     * instances and never assigned here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Delegate that does the real work; its moduleApiMonitor also receives this wrapper's enter
     * and exit reports.
     */
    private com.bytedance.ttgame.module.compliance.impl.antiaddiction.AntiAddictionService proxy;

    {
        // Instance initializer, so each proxy gets its own fresh delegate at construction; the
        // field is assigned nowhere else, so it is set before any interface method can run.
        this.proxy = new com.bytedance.ttgame.module.compliance.impl.antiaddiction.AntiAddictionService();
    }

    /**
     * Returns the bare delegate; calls made on the returned object skip this wrapper's patch check
     * and onProxyApi reporting.
     */
    public IAntiAddictionService getProxy() {
        return this.proxy;
    }

    @Override
    public void getLatestStatus(Activity activity, IAntiAddictionStatusListener iAntiAddictionStatusListener) {
        // Arguments go in declaration order with this method's own key; a non-null result means a
        // patch handled the call, so the void method returns without reaching the delegate or the
        // monitor.
        if (PatchProxy.proxy(new Object[]{activity, iAntiAddictionStatusListener}, this, changeQuickRedirect, false, "d3f72af4a28b29edcf4eaf3bb992173b") != null) {
            return;
        }
        // The enter and exit reports carry the same descriptors: module, interface,
        // implementation, method name, parameter type names and return type; only the last three
        // change from method to method.
        this.proxy.moduleApiMonitor.onProxyApiEnter("compliance:impl:antiaddiction", "com.bytedance.ttgame.module.compliance.api.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.compliance.impl.antiaddiction.AntiAddictionService", "getLatestStatus", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.compliance.api.antiaddiction.IAntiAddictionStatusListener"}, "void");
        // An exception from the delegate propagates out of this method, and the exit report that
        // follows is then not sent.
        this.proxy.getLatestStatus(activity, iAntiAddictionStatusListener);
        this.proxy.moduleApiMonitor.onProxyApiExit("compliance:impl:antiaddiction", "com.bytedance.ttgame.module.compliance.api.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.compliance.impl.antiaddiction.AntiAddictionService", "getLatestStatus", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.compliance.api.antiaddiction.IAntiAddictionStatusListener"}, "void");
    }

    @Override
    public void getServiceStatus(Activity activity, IAntiAddictionStatusListener iAntiAddictionStatusListener) {
        if (PatchProxy.proxy(new Object[]{activity, iAntiAddictionStatusListener}, this, changeQuickRedirect, false, "926e4df98d78868bfbef736e271f791b") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("compliance:impl:antiaddiction", "com.bytedance.ttgame.module.compliance.api.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.compliance.impl.antiaddiction.AntiAddictionService", "getServiceStatus", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.compliance.api.antiaddiction.IAntiAddictionStatusListener"}, "void");
        this.proxy.getServiceStatus(activity, iAntiAddictionStatusListener);
        this.proxy.moduleApiMonitor.onProxyApiExit("compliance:impl:antiaddiction", "com.bytedance.ttgame.module.compliance.api.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.compliance.impl.antiaddiction.AntiAddictionService", "getServiceStatus", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.compliance.api.antiaddiction.IAntiAddictionStatusListener"}, "void");
    }

    @Override
    public IAntiAddictionStatusListener getStatusChangedListener() {
        // With no arguments an empty array is passed; a non-null result's value is cast to the
        // listener type and returned in place of the delegate's listener.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "3b16d0d372c305e3323862920dd24cad");
        if (proxy != null) {
            return (IAntiAddictionStatusListener) proxy.result;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("compliance:impl:antiaddiction", "com.bytedance.ttgame.module.compliance.api.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.compliance.impl.antiaddiction.AntiAddictionService", "getStatusChangedListener", new String[0], "com.bytedance.ttgame.module.compliance.api.antiaddiction.IAntiAddictionStatusListener");
        // Held in a local so the exit report is sent before the value is returned.
        IAntiAddictionStatusListener statusChangedListener = this.proxy.getStatusChangedListener();
        this.proxy.moduleApiMonitor.onProxyApiExit("compliance:impl:antiaddiction", "com.bytedance.ttgame.module.compliance.api.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.compliance.impl.antiaddiction.AntiAddictionService", "getStatusChangedListener", new String[0], "com.bytedance.ttgame.module.compliance.api.antiaddiction.IAntiAddictionStatusListener");
        return statusChangedListener;
    }

    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "2f38c9fce0831c8980a211b8d3d250cd") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("compliance:impl:antiaddiction", "com.bytedance.ttgame.module.compliance.api.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.compliance.impl.antiaddiction.AntiAddictionService", "init", new String[0], "void");
        this.proxy.init();
        this.proxy.moduleApiMonitor.onProxyApiExit("compliance:impl:antiaddiction", "com.bytedance.ttgame.module.compliance.api.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.compliance.impl.antiaddiction.AntiAddictionService", "init", new String[0], "void");
    }

    @Override
    public boolean isActive() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "fcab7113433add0b3f765ae474506031");
        if (proxy != null) {
            // The patched value is cast to Boolean and unboxed, so a patch must supply a non-null
            // Boolean here.
            return ((Boolean) proxy.result).booleanValue();
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("compliance:impl:antiaddiction", "com.bytedance.ttgame.module.compliance.api.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.compliance.impl.antiaddiction.AntiAddictionService", "isActive", new String[0], "boolean");
        boolean isActive = this.proxy.isActive();
        this.proxy.moduleApiMonitor.onProxyApiExit("compliance:impl:antiaddiction", "com.bytedance.ttgame.module.compliance.api.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.compliance.impl.antiaddiction.AntiAddictionService", "isActive", new String[0], "boolean");
        return isActive;
    }

    @Override
    public void setEnableAlert(boolean enable) {
        // The primitive is boxed as a Byte for the patch arguments: true becomes 1 and false
        // becomes 0.
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "2c6be8b0b673f343fde02542170f3af7") != null) {
            return;
        }
        // The parameter type is reported as the primitive name "boolean", even though the patch
        // array carried a Byte.
        this.proxy.moduleApiMonitor.onProxyApiEnter("compliance:impl:antiaddiction", "com.bytedance.ttgame.module.compliance.api.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.compliance.impl.antiaddiction.AntiAddictionService", "setEnableAlert", new String[]{"boolean"}, "void");
        this.proxy.setEnableAlert(enable);
        this.proxy.moduleApiMonitor.onProxyApiExit("compliance:impl:antiaddiction", "com.bytedance.ttgame.module.compliance.api.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.compliance.impl.antiaddiction.AntiAddictionService", "setEnableAlert", new String[]{"boolean"}, "void");
    }

    @Override
    public void setStatusChangedListener(IAntiAddictionStatusListener iAntiAddictionStatusListener) {
        if (PatchProxy.proxy(new Object[]{iAntiAddictionStatusListener}, this, changeQuickRedirect, false, "2326e737d4fef9143c75b4331b9ce6fa") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("compliance:impl:antiaddiction", "com.bytedance.ttgame.module.compliance.api.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.compliance.impl.antiaddiction.AntiAddictionService", "setStatusChangedListener", new String[]{"com.bytedance.ttgame.module.compliance.api.antiaddiction.IAntiAddictionStatusListener"}, "void");
        this.proxy.setStatusChangedListener(iAntiAddictionStatusListener);
        this.proxy.moduleApiMonitor.onProxyApiExit("compliance:impl:antiaddiction", "com.bytedance.ttgame.module.compliance.api.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.compliance.impl.antiaddiction.AntiAddictionService", "setStatusChangedListener", new String[]{"com.bytedance.ttgame.module.compliance.api.antiaddiction.IAntiAddictionStatusListener"}, "void");
    }

    @Override
    public void start(Long l) {
        // The Long is passed as is, so a null value reaches both the patch check and the delegate
        // unchanged.
        if (PatchProxy.proxy(new Object[]{l}, this, changeQuickRedirect, false, "c79fef72ed76cc8a300cd8a4c1c22615") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("compliance:impl:antiaddiction", "com.bytedance.ttgame.module.compliance.api.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.compliance.impl.antiaddiction.AntiAddictionService", "start", new String[]{"java.lang.Long"}, "void");
        this.proxy.start(l);
        this.proxy.moduleApiMonitor.onProxyApiExit("compliance:impl:antiaddiction", "com.bytedance.ttgame.module.compliance.api.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.compliance.impl.antiaddiction.AntiAddictionService", "start", new String[]{"java.lang.Long"}, "void");
    }

    @Override
    public void stop() {
        // As in every void method here, a patched call returns early with neither an enter nor an
        // exit report.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "1d9a37297b91d4484c0eb09477f881ac") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("compliance:impl:antiaddiction", "com.bytedance.ttgame.module.compliance.api.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.compliance.impl.antiaddiction.AntiAddictionService", "stop", new String[0], "void");
        this.proxy.stop();
        this.proxy.moduleApiMonitor.onProxyApiExit("compliance:impl:antiaddiction", "com.bytedance.ttgame.module.compliance.api.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.compliance.impl.antiaddiction.AntiAddictionService", "stop", new String[0], "void");
    }
}
