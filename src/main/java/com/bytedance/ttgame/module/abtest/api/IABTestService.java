package com.bytedance.ttgame.module.abtest.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * Module API of ABTestService; the methods are those that Proxy__ABTestService forwards.
 */
public interface IABTestService extends IModuleApi {

    String getExperimentValue(String key);

    void registerExperiment(String key, String owner, String description, String defaultValue);

    void registerExperiment(String key, String owner, String description, String defaultValue, boolean flag);

    void registerListener(ABSettingUpdateListener listener);
}
