/*
 * Forwards each ILogService call to one wrapped LogService and reports the entry and exit of that
 * call to the wrapped instance's moduleApiMonitor. Each method first asks the Robust PatchProxy
 * whether an installed patch takes over the call; if it returns a result, the method ends there
 * and neither the monitor nor the delegate is touched. Otherwise the order is: enter event,
 * delegated call, exit event. Both events receive the same module, interface, implementation,
 * method name, parameter type and return type strings.
 */
package com.bytedance.ttgame.module.log.impl;

import com.bytedance.ttgame.main.module.log.api.ILogService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class Proxy__LogService implements ILogService {
    /**
     * Set by Robust when a patch targets this class; while it is null, each method runs its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The single delegate created with this proxy, shared by all three interface methods and by
     * getProxy.
     */
    private LogService proxy = new LogService();

    /**
     * Returns the delegate itself, so calls made through the returned object raise no monitor
     * enter or exit events.
     */
    public ILogService getProxy() {
        return proxy;
    }

    @Override
    public int log(ILogService.LogLevel logLevel, String log) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{logLevel, log}, this, changeQuickRedirect, false, "e67dd0eeb56380e6da7d1037a5aa91e4");
        if (proxyResult != null) {
            // The patch result is cast to Integer and unboxed, so a patch for this method must
            // supply an Integer.
            return (Integer) proxyResult.result;
        }
        // These descriptor strings must stay identical to the ones in the exit call below and must
        // match the real signature if the method changes.
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.main.module.log.api.ILogService", "com.bytedance.ttgame.module.log.impl.LogService", "log", new String[]{"com.bytedance.ttgame.main.module.log.api.ILogService$LogLevel", "java.lang.String"}, "int");
        int ret = proxy.log(logLevel, log);
        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.main.module.log.api.ILogService", "com.bytedance.ttgame.module.log.impl.LogService", "log", new String[]{"com.bytedance.ttgame.main.module.log.api.ILogService$LogLevel", "java.lang.String"}, "int");
        return ret;
    }

    @Override
    public void setExternalLogFileDirPathList(List paths) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{paths}, this, changeQuickRedirect, false, "b919eb13228272f01a2b342bc3c32c08");
        if (proxyResult != null) {
            // A patch result ends the call with no delegate call and no monitor events.
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.main.module.log.api.ILogService", "com.bytedance.ttgame.module.log.impl.LogService", "setExternalLogFileDirPathList", new String[]{"java.util.List"}, "void");
        proxy.setExternalLogFileDirPathList(paths);
        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.main.module.log.api.ILogService", "com.bytedance.ttgame.module.log.impl.LogService", "setExternalLogFileDirPathList", new String[]{"java.util.List"}, "void");
    }

    @Override
    public void setExternalLogFilePathList(List filePaths) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{filePaths}, this, changeQuickRedirect, false, "01907fe95cfd28eaa0e47c8835de553f");
        if (proxyResult != null) {
            return;
        }
        // Same enter, delegate, exit sequence as the other methods, with the single List parameter
        // described as java.util.List.
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.main.module.log.api.ILogService", "com.bytedance.ttgame.module.log.impl.LogService", "setExternalLogFilePathList", new String[]{"java.util.List"}, "void");
        proxy.setExternalLogFilePathList(filePaths);
        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.main.module.log.api.ILogService", "com.bytedance.ttgame.module.log.impl.LogService", "setExternalLogFilePathList", new String[]{"java.util.List"}, "void");
    }
}
