package com.bytedance.apm6.cpu.config;

/**
 * Collection intervals and exception thresholds come from separate calls.
 */
public interface CpuConfigProvider {

    /**
     * 获取Cpu采集配置
     * @return cpu采集配置
     */
    CpuConfig getCpuConfig();

    /**
     * 获取Cpu异常配置
     * @return cpu异常配置
     */
    CpuExceptionConfig getExceptionConfig();
}
