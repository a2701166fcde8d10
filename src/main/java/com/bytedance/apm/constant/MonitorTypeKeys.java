/*
 * Defines monitor type strings for disk, memory, CPU, FPS, traffic, battery, temperature, startup,
 * page load, image and API monitoring, plus buckets for network error codes.
 */
package com.bytedance.apm.constant;

public interface MonitorTypeKeys {
    String diskType = "disk";
    String memoryType = "memory";
    String cpuType = "cpu";
    String fpsType = "fps";
    String trafficType = "traffic";
    String trafficWarnType = "traffic_warn";
    String batteryType = "battery";
    String temperatureType = "temperature";
    String smartTrafficType = "smart_traffic";
    String startType = "start";
    String pageLoadType = "page_load";
    String imageMonitorType = "image_monitor";
    String apiErrorType = "api_error";
    String debugLogType = "debug_log";
    String apiAllType = "api_all";
    String apiErrorV2Type = "api_error_v2";
    String apiAllV2Type = "api_all_v2";
    String injectTracelogType = "inject_tracelog";
    String cronetInternalErrorCodeType = "cronet_internal_error_code";
    String cronetErrorCodeType = "cronet_error_code";
    /**
     * These hold numbers as strings, "11" and "-999", so they match only by string comparison and
     * never against an int code.
     */
    String code11Type = "11";
    String negativeCodeType = "-999";
    String othersType = "others";
}
