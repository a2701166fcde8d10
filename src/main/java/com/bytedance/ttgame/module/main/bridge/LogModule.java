/*
 * Bridges two logging calls to the log service. requestGMLog turns an integer level into a log
 * level and logs the content. registerGMLocalCrashFile hands one file path to the same service as
 * its external log file list. The tunnel string given to the constructor is returned unchanged by
 * getBridgeTunnel, and no other state is kept.
 */
package com.bytedance.ttgame.module.main.bridge;

import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.main.module.log.api.ILogService;

import java.util.ArrayList;
import java.util.List;

public class LogModule implements BaseModule {
    private String mTunnel;

    public LogModule(String tunnel) {
        mTunnel = tunnel;
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }

    @GBridgeMethod(callName = "requestGMLog")
    public void log(@GBridgeParam("level") int level,
                    @GBridgeParam("content") String content) {

        SdkLog.v("SdkInteraction", "log");
        // Warn is the fallback for any level outside 1 to 4, so 0, negatives and 5 all log as
        // Warn, while 3 logs as Assert.
        ILogService.LogLevel l = ILogService.LogLevel.Warn;
        switch (level) {
            case 1:
                l = ILogService.LogLevel.Error;
                break;
            case 2:
                l = ILogService.LogLevel.Exception;
                break;
            case 3:
                l = ILogService.LogLevel.Assert;
                break;
            case 4:
                l = ILogService.LogLevel.ProcessInfo;
                break;
        }

        ServiceManager.get().getService(ILogService.class).log(l, content);
    }

    @GBridgeMethod(callName = "registerGMLocalCrashFile")
    public void registerLocalCrashFile(@GBridgeParam("path") String filePath) {
        SdkLog.v("SdkInteraction", "registerLocalCrashFile：" + filePath);
        ILogService service = ServiceManager.get().getService(ILogService.class);
        // Each call passes a new list holding only this call's path, never paths from earlier
        // calls.
        List<String> path = new ArrayList<>();
        path.add(filePath);
        service.setExternalLogFilePathList(path);
    }
}
