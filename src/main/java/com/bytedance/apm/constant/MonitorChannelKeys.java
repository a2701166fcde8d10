/*
 * Lists the channel names under which monitor data is reported: common logs, service and
 * performance monitoring, UI actions, block, caton, drop-frame, memory, CPU trace and tracing.
 */
package com.bytedance.apm.constant;

public interface MonitorChannelKeys {
    String commonLogChannel = "common_log";
    String serviceMonitorChannel = "service_monitor";
    String performanceMonitorChannel = "performance_monitor";
    String uiActionChannel = "ui_action";
    /**
     * Several values here equal keys in other interfaces, such as block_monitor in EventTypeKeys
     * and drop_frame_stack in LagTypeKeys.
     */
    String blockMonitorChannel = "block_monitor";
    String seriousBlockMonitorChannel = "serious_block_monitor";
    String catonMonitorChannel = "caton_monitor";
    String dropFrameStackChannel = "drop_frame_stack";
    String memoryObjectMonitorChannel = "memory_object_monitor";
    String cpuTraceChannel = "cpu_trace";
    String tracingChannel = "tracing";
    String batchTracingChannel = "batch_tracing";
}
