/*
 * Implements the app-log service by handing common parameters to the tea agent stored in
 * BaseAppLogContextHolder and emulator header updates to ApplogUtils. Each call is bracketed by
 * enter and exit reports to a ModuleApiMonitor. Before that, each method offers its arguments to
 * PatchProxy and skips all of its own work when that returns non-null.
 */
package com.bytedance.ttgame.core.applog;

import com.bytedance.ttgame.main.internal.applog.IAppLogService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class ApplogService implements IAppLogService {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public so that Proxy__ApplogService can send its proxy enter and exit reports through this
     * same monitor instance.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    @Override
    public void putCommonParams(Map<String, String> params, boolean isApi) {
        Object[] objArr = new Object[2];
        objArr[0] = params;
        // The boolean is packed as a byte, 1 for true and 0 for false, so that the argument array
        // holds only objects.
        objArr[1] = isApi ? (byte) 1 : (byte) 0;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, "f25d42771bd3323c00f838f179ddcc29") != null) {
            return;
        }
        this.moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.applog.IAppLogService", "com.bytedance.ttgame.core.applog.ApplogService", "putCommonParams", new String[]{"java.util.Map", "boolean"}, "void");

        // Relies on BaseAppLogContextHolder.init having stored an agent. Otherwise fetchTeaAgent
        // returns null, this line throws NullPointerException, and the exit report below never
        // runs.
        BaseAppLogContextHolder.getInstance().fetchTeaAgent()
                .putCommonParams(params, isApi);

        this.moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.applog.IAppLogService", "com.bytedance.ttgame.core.applog.ApplogService", "putCommonParams", new String[]{"java.util.Map", "boolean"}, "void");
    }

    @Override
    public void updateCustomHeadersEmulator(int isEmulator, String emulatorType) {
        if (PatchProxy.proxy(new Object[]{new Integer(isEmulator), emulatorType}, this, changeQuickRedirect, false, "eb2849f1204605bf2091d4f818bb13fb") != null) {
            return;
        }
        this.moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.applog.IAppLogService", "com.bytedance.ttgame.core.applog.ApplogService", "updateCustomHeadersEmulator", new String[]{"int", "java.lang.String"}, "void");

        // Unlike putCommonParams, this path does not go through the holder, so it does not depend
        // on init.
        ApplogUtils.updateCustomHeadersEmulator(isEmulator, emulatorType);

        this.moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.applog.IAppLogService", "com.bytedance.ttgame.core.applog.ApplogService", "updateCustomHeadersEmulator", new String[]{"int", "java.lang.String"}, "void");
    }
}
