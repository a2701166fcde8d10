/*
 * Forwards trace, span, thread-count and current-collection calls from the bridge straight to the
 * monitor service. Every method looks the service up anew and passes its arguments through
 * unchanged. This class keeps no state besides its tunnel and enforces no order between starting
 * and ending traces or spans, so any such rule lives in the service.
 */
package com.bytedance.ttgame.module.main.bridge;

import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.module.monitor.api.IMonitorService;

public class MonitorModule implements BaseModule {

    private String mTunnel;

    public MonitorModule(String tunnel) {
        mTunnel = tunnel;
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }

    @GBridgeMethod(callName = "startTrace")
    public void startTrace() {
        ServiceManager.get().getService(IMonitorService.class).startTrace();
    }

    /**
     * moduleName and taskName go through as given; the same pair is passed to endSpan, and this
     * class does not check that a span was started.
     */
    @GBridgeMethod(callName = "startSpan")
    public void startSpan(@GBridgeParam("moduleName") String moduleName,
                          @GBridgeParam("taskName") String taskName) {
        ServiceManager.get().getService(IMonitorService.class).startSpan(moduleName, taskName);
    }

    @GBridgeMethod(callName = "endSpan")
    public void endSpan(@GBridgeParam("moduleName") String moduleName,
                        @GBridgeParam("taskName") String taskName) {
        ServiceManager.get().getService(IMonitorService.class).endSpan(moduleName, taskName);
    }

    /**
     * maxTimeMs is read as a long bridge parameter and is not range-checked here, so zero or
     * negative values reach the service as they are.
     */
    @GBridgeMethod(callName = "endTrace")
    public void endTrace(@GBridgeParam("launchTag") String launchTag,
                         @GBridgeParam("endActivityName") String endActivityName,
                         @GBridgeParam("maxTimeMs") long maxTimeMs) {
        ServiceManager.get().getService(IMonitorService.class).endTrace(launchTag, endActivityName, maxTimeMs);
    }

    @GBridgeMethod(callName = "cancelTrace")
    public void cancelTrace() {
        ServiceManager.get().getService(IMonitorService.class).cancelTrace();
    }

    @GBridgeMethod(callName = "reportThreadCount")
    public void reportThreadCount(@GBridgeParam("scene") String scene) {
        ServiceManager.get().getService(IMonitorService.class).reportThreadCount(scene);
    }

    /**
     * The scene string is the only argument, and this class does not pair start and stop calls by
     * scene.
     */
    @GBridgeMethod(callName = "startCollectCurrent")
    public void startCollectCurrent(@GBridgeParam("scene") String scene) {
        ServiceManager.get().getService(IMonitorService.class).startCollectCurrent(scene);
    }

    @GBridgeMethod(callName = "stopCollectCurrent")
    public void stopCollectCurrent(@GBridgeParam("scene") String scene) {
        ServiceManager.get().getService(IMonitorService.class).stopCollectCurrent(scene);
    }
}
