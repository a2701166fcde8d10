package com.bytedance.apm6.consumer.slardar.config;

/**
 * Description:ConfigProvider for slardar modules
 */

public interface SlardarConfigProvider {
    /**
     * Returns the handler settings used by Slardar modules.
     */
    SlardarHandlerConfig getConfig();
}
