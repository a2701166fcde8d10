/*
 * Minimal detector contract that CpuExceptionMonitor drives through start and stop.
 */
package com.bytedance.apm6.cpu.exception;

import com.bytedance.apm6.cpu.config.CpuExceptionConfig;

public interface CpuDetectListener {

    void start(CpuExceptionConfig cpuThresholdConfig);

    void stop();
}
