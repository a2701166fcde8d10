/*
 * Declares the performance-monitoring module's API. It covers device hardware queries, memory
 * logging, scene logs opened by logSceneStart and closed by logSceneEnd with details added between
 * them, and cost timing. Costs are either given whole through monitorCost or marked by phase with
 * the start, stage and end calls. It also records success and failure rates and sends free-form
 * reports.
 */
package com.bytedance.ttgame.module.gpm.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import java.util.Map;

/**
 * Module API of GPMService; the methods are those that Proxy__GPMService forwards.
 */
public interface IGPMService extends IModuleApi {

    String getCPUModel();

    String getGLExtensions();

    String getGPUModel();

    int getRAMSize();

    void logMemoryUsage();

    void logSceneEnd(String name, String module);

    /**
     * Same as the two-argument logSceneEnd, plus a flag for whether the scene succeeded.
     */
    void logSceneEnd(String name, String module, boolean success);

    void logSceneInfo(String name, String module, String key, int value);

    void logSceneInfo(String name, String module, String key, String value);

    void logSceneStart(String name, String module, Map<String, Object> extra);

    void monitorCost(String name, String module, long cost, Map<String, Object> extra);

    void monitorCostEnd(String name, String module, String phase, Map<String, Object> extra);

    void monitorCostStage(String name, String module, String phase);

    void monitorCostStart(String name, String module, String phase, Map<String, Object> extra);

    void monitorRateFailed(String name, String module, Map<String, Object> map);

    void monitorRateSuccess(String name, String module, Map<String, Object> map);

    void monitorReport(String name, String module, Map<String, Object> extra);
}
