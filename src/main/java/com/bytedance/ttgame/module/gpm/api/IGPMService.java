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

    void logSceneEnd(String first, String second);

    void logSceneEnd(String first, String second, boolean flag);

    void logSceneInfo(String first, String second, String third, int number);

    void logSceneInfo(String first, String second, String third, String fourth);

    void logSceneStart(String first, String second, Map map);

    void monitorCost(String first, String second, long cost, Map map);

    void monitorCostEnd(String first, String second, String third, Map map);

    void monitorCostStage(String first, String second, String third);

    void monitorCostStart(String first, String second, String third, Map map);

    void monitorRateFailed(String first, String second, Map map);

    void monitorRateSuccess(String first, String second, Map map);

    void monitorReport(String first, String second, Map map);
}
