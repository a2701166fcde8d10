/*
 * Holds the event_type field key, an app launch start time key, and the event type values for
 * block, serious block and caton monitoring.
 */
package com.bytedance.apm.constant;

public interface EventTypeKeys {
    String eventTypeKey = "event_type";
    String appLaunchStartTimeKey = "app_launch_start_time";
    String blockMonitorEventKey = "block_monitor";
    String seriousBlockMonitorEventKey = "serious_block_monitor";
    String catonMonitorEventKey = "caton_monitor";
}
