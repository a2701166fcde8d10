/*
 * Front for ApplogService that passes each interface call to a privately created ApplogService.
 * Each call is wrapped in proxy enter and exit reports sent through that service's monitor, so one
 * call yields proxy events around the service's own events. Like the service, each method returns
 * without delegating when PatchProxy gives a non-null result.
 */
package com.bytedance.ttgame.core.applog;

import com.bytedance.ttgame.main.internal.applog.IAppLogService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class Proxy__ApplogService implements IAppLogService {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created with the proxy and never reassigned, so each proxy owns one service and one monitor.
     */
    private ApplogService proxy = new ApplogService();

    /**
     * Returns the inner service, so calls made through it produce no proxy reports.
     */
    public IAppLogService getProxy() {
        return this.proxy;
    }

    @Override
    public void putCommonParams(Map params, boolean isApi) {
        // Boxes the boolean as a Byte of 1 or 0, the same encoding ApplogService uses in its own
        // patch check.
        Object[] objArr = {params, new Byte(isApi ? (byte) 1 : (byte) 0)};
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, "6da35f078af1603c85cebb3ca788c217") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.applog.IAppLogService", "com.bytedance.ttgame.core.applog.ApplogService", "putCommonParams", new String[]{"java.util.Map", "boolean"}, "void");
        // The inner call runs its own patch check. When that check returns non-null, the service's
        // events are skipped, but these proxy events still fire.
        this.proxy.putCommonParams(params, isApi);
        this.proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.applog.IAppLogService", "com.bytedance.ttgame.core.applog.ApplogService", "putCommonParams", new String[]{"java.util.Map", "boolean"}, "void");
    }

    @Override
    public void updateCustomHeadersEmulator(int isEmulator, String emulatorType) {
        Object[] objArr = {new Integer(isEmulator), emulatorType};
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, "dd8fc3b5fef1b0838852175d53a75a52") != null) {
            return;
        }
        this.proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.applog.IAppLogService", "com.bytedance.ttgame.core.applog.ApplogService", "updateCustomHeadersEmulator", new String[]{"int", "java.lang.String"}, "void");
        this.proxy.updateCustomHeadersEmulator(isEmulator, emulatorType);
        this.proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.applog.IAppLogService", "com.bytedance.ttgame.core.applog.ApplogService", "updateCustomHeadersEmulator", new String[]{"int", "java.lang.String"}, "void");
    }
}
