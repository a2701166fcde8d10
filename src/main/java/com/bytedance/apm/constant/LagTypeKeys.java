/*
 * Defines string values naming the lag, serious lag, dropped-frame, memory object, CPU trace, CPU
 * exception and battery trace report types.
 */
package com.bytedance.apm.constant;

public interface LagTypeKeys {
    String lagType = "lag";
    String seriousLagType = "serious_lag";
    String lagDropFrameType = "lag_drop_frame";
    String dropFrameStackType = "drop_frame_stack";
    String memoryObjectMonitorType = "memory_object_monitor";
    String cpuTraceType = "cpu_trace";
    String cpuExceptionTraceType = "cpu_exception_trace";
    String batteryTraceType = "battery_trace";
}
