/*
 * Holds field names for report payloads: process and session identity, time ranges, block and ANR
 * diagnostics, stack captures, refresh rate, device and app version headers, and network type.
 * Several fields share a value, so constants with equal strings can be used interchangeably in
 * lookups.
 */
package com.bytedance.apm.constant;

public interface ReportFieldKeys {
    String sidKey = "sid";
    String verifyInfoKey = "verify_info";
    String hitRulesKey = "hit_rules";
    String debugValuesKey = "debug_values";
    String processNameKey = "process_name";
    String isMainProcessKey = "is_main_process";
    String isFrontKey = "is_front";
    String startTimeKey = "start_time";
    String endTimeKey = "end_time";
    String categoryKey = "category";
    String metricKey = "metric";
    String regionKey = "region";
    String crashTimeKey = "crash_time";
    String crashSectionKey = "crash_section";
    String traceTypeKey = "trace_type";
    String belongFrameKey = "belong_frame";
    String belongPollOnceKey = "belong_poll_once";
    String belongDumpKey = "belong_dump";
    String ignoreStackKey = "ignore_stack";
    String seriousStackCoincideKey = "serious_stack_coincide";
    String sbuuidKey = "sbuuid";
    String buuidKey = "buuid";
    String beforeAnrKey = "before_anr";
    String blockInputKey = "block_input";
    String blockFrameKey = "block_frame";
    String blockStackTypeKey = "block_stack_type";
    String aidKey = "aid";
    String sessionIdKey = "session_id";
    String serviceKey = "service";
    String statusKey = "status";
    String sceneKey = "scene";
    String reportSceneKey = "report_scene";
    String dataKey = "data";
    String typeKey = "type";
    String cacheKey = "cache";
    /**
     * sceneNameKey repeats "scene" from sceneKey, and the three Alt keys repeat values from
     * PageLifecycleKeys. Each pair reads and writes the same field.
     */
    String sceneNameKey = "scene";
    String isFirstAltKey = "is_first";
    String isMainAltKey = "is_main";
    String startModeAltKey = "start_mode";
    String sdkReportModeKey = "sdk_report_mode";
    String seqNoKey = "seq_no";
    /**
     * processNameLabelKey equals processNameKey, and filtersListKey further down equals
     * filtersKey.
     */
    String processNameLabelKey = "process_name";
    /**
     * These two keys use hyphens, unlike the snake_case around them, so they must be spelled
     * exactly.
     */
    String storeDbNumberKey = "store-db-number";
    String sendDbNumberKey = "send-db-number";
    String lastSceneKey = "last_scene";
    String dropTimeRateKey = "drop_time_rate";
    String refreshRateKey = "refresh_rate";
    String deviceMaxRefreshRateKey = "device_max_refresh_rate";
    String refreshRateRestrictedKey = "refresh_rate_restricted";
    String spCpuModelKey = "sp_cpu_model";
    String spCpuCoreNumKey = "sp_cpu_core_num";
    String spFsTypeKey = "sp_fs_type";
    String spFsCheckTimeKey = "sp_fs_check_time";
    String blockDurationKey = "block_duration";
    String blockLooperInfoKey = "block_looper_info";
    /**
     * blockMessageKey and the plain messageKey below are separate fields, "block_message" and
     * "message".
     */
    String blockMessageKey = "block_message";
    String messageKey = "message";
    String blockMemoryInfoKey = "block_memory_info";
    String blockCpuInfoKey = "block_cpu_info";
    String blockErrorInfoKey = "block_error_info";
    String withApmTraceKey = "with_apm_trace";
    String withEvilMethodKey = "with_evil_method";
    String withStackTraceKey = "with_stack_trace";
    String stackKey = "stack";
    String stack1Key = "stack1";
    String stack2Key = "stack2";
    String stackCostKey = "stack_cost";
    String filtersKey = "filters";
    String customKey = "custom";
    String evilMethodKey = "evil_method";
    String profilerMonitorKey = "profiler_monitor";
    String fpsTracerKey = "fps_tracer";
    String releaseBuildKey = "release_build";
    /**
     * logLevelKey is the only key that starts with an underscore; without it, "log_level" would
     * name a different field.
     */
    String logLevelKey = "_log_level";
    String logTypeKey = "log_type";
    String netLogTypeKey = "net_log_type";
    String extraStatusKey = "extra_status";
    String extraValuesKey = "extra_values";
    String filtersListKey = "filters";
    String deviceIdKey = "device_id";
    String spMallocImplKey = "sp_malloc_impl";
    String reportFromKey = "report_from";
    String devicePlatformKey = "device_platform";
    String osKey = "os";
    String osVersionKey = "os_version";
    String osApiKey = "os_api";
    String romVersionKey = "rom_version";
    String deviceModelKey = "device_model";
    String deviceBrandKey = "device_brand";
    String deviceManufacturerKey = "device_manufacturer";
    /**
     * version_code, manifest_version_code, update_version_code and version_name are distinct keys,
     * not aliases of one another.
     */
    String versionCodeKey = "version_code";
    String versionNameKey = "version_name";
    String manifestVersionCodeKey = "manifest_version_code";
    String channelKey = "channel";
    String appVersionKey = "app_version";
    String updateVersionCodeKey = "update_version_code";
    String packageKey = "package";
    String abVersionKey = "ab_version";
    String monitorVersionKey = "monitor_version";
    String timestampKey = "timestamp";
    String phoneStartupTimeKey = "phone_startup_time";
    String valueKey = "value";
    String sendKey = "send";
    String frontKey = "front";
    String networkTypeKey = "network_type";
    /**
     * network_type and network_type_code are separate fields.
     */
    String networkTypeCodeKey = "network_type_code";
}
