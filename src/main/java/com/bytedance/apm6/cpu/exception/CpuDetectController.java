/*
 * Contract for a CPU detector: start it with thresholds and a persistence flag, stop it, toggle
 * it, and read its DetectState.
 */
package com.bytedance.apm6.cpu.exception;

import com.bytedance.apm6.cpu.config.CpuExceptionConfig;

public interface CpuDetectController {

    void start(CpuExceptionConfig cpuThresholdConfig, boolean persistent);

    void stop();

    DetectState getState();

    void setEnabled(boolean enabled);
}
