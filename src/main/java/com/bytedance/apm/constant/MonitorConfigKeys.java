/*
 * Holds, as string constants, the keys of a monitoring configuration, grouped by area: cpu,
 * memory, disk, frame smoothness, traffic, fd, battery, network, image, thread, startup and
 * reporting. Interface fields are implicitly public static final, so callers inline them as
 * compile-time constants and a changed value takes effect only once those callers are recompiled.
 * Several constants share one string value, so a lookup through either name reaches the same
 * entry, and editing one of them splits the pair apart.
 */
package com.bytedance.apm.constant;

public interface MonitorConfigKeys {

    // cpu 总开关
    String cpuKey = "cpu";
    /**
     * Same value as cpuKey, so reading by cpuKey or cpuAlias always hits the one "cpu" entry.
     */
    String cpuAlias = "cpu";
    String cpuMonitor = "cpu_monitor";

    /**
     * The Java name does not predict the key's form: some keys end in _enabled and others start
     * with enable_, and lookups match the literal string only.
     */
    String backgroundTaskEnabled = "background_task_enabled";
    String mainThreadCollectEnabled = "main_thread_collect_enabled";
    String maxStatUseSpeed = "max_stat_use_speed";
    String maxProcessUsage = "max_process_usage";
    String allProcessesSampleEnabled = "all_processes_sample_enabled";
    /**
     * The name ends in Enabled but the key is "enable_cpu_v2"; only the string value matters when
     * matching.
     */
    String cpuV2Enabled = "enable_cpu_v2";

    // exception 采集
    String exceptionKey = "exception";

    // 内存开关
    String memoryKey = "memory";

    // 低内存清理
    String clearMemoryEnabled = "enable_clear_memory";

    // 内存监控相关配置
    String memoryObjectMonitor = "memory_object_monitor";
    // 内存池状态检测间隔
    String memoryReachtopCheckInterval = "memory_reachtop_check_interval";
    // 内存报警相关
    String reachTopMemoryRate = "reach_top_memory_rate";

    // 内存监控开关
    String memoryAlias = "memory";
    /**
     * Distinct from memory_object_monitor above, while memoryAlias just before repeats memoryKey's
     * value "memory".
     */
    String memMonitor = "mem_monitor";

    // 磁盘开关
    String diskKey = "disk";
    /**
     * Repeats diskKey's value, so both constants address the same "disk" entry.
     */
    String diskAlias = "disk";
    /**
     * Unlike the snake_case keys around it, this key is camelCase and must be matched with that
     * exact casing.
     */
    String storageUsed = "storageUsed";
    String collectApm6Enabled = "enable_collect_apm6";
    String dumpSwitch = "dump_switch";
    String exceptionDisk = "exception_disk";
    String dumpThreshold = "dump_threshold";
    String abnormalFolderSize = "abnormal_folder_size";
    String outdatedDays = "outdated_days";

    String minorVersion = "minor_version";

    String batteryRecordInterval = "battery_record_interval";
    String exceptionEnableUpload = "exception_enable_upload";
    // trace 开关
    String traceSwitch = "trace_enable";

    // energy配置
    String energyEnabled = "energy_enable";
    String batteryEnergySampleInterval = "battery_energy_sample_interval";
    String batteryEnergyUploadInterval = "battery_energy_upload_interval";

    //fps卡顿
    String smooth = "smooth";
    String blockMonitorMode = "block_monitor_mode";
    /**
     * The ordinary and serious thresholds are separate keys; nothing here keeps the serious value
     * above the ordinary one.
     */
    String blockThreshold = "block_threshold";
    String seriousBlockThreshold = "serious_block_threshold";
    String gfxMonitorEnabled = "enable_gfx_monitor";
    String blockDumpStackEnabled = "block_dump_stack_enable";
    String fps = "fps";
    String fpsDrop = "fps_drop";
    /**
     * Each kind of report (drop, block, serious block, slow method) has its own upload toggle, so
     * disabling one leaves the others untouched.
     */
    String dropEnableUpload = "drop_enable_upload";
    String blockEnableUpload = "block_enable_upload";
    String seriousBlockEnableUpload = "serious_block_enable_upload";
    String slowMethodEnableUpload = "slow_method_enable_upload";
    // 分场景上传禁用配置
    String sceneEnableUpload = "scene_enable_upload";

    // trace
    String atraceTag = "atrace_tag";
    String enableTrace = "enable_trace";
    String enableStackSampling = "enable_stack_sampling";
    //丢帧卡顿阈值
    String dropFrameBlockThreshold = "drop_frame_block_threshold";
    //丢帧阈值
    String dropBlockThreshold = "drop_block_threshold";
    //丢帧数据上报临界值
    String dropThreshold = "drop_threshold";
    String dropFrameReportStackSwitch = "drop_frame_report_stack_switch";
    String dumpTopCount = "dump_top_count";

    // disk
    String diskCustomedPaths = "disk_customed_paths";
    String ignoredRelativePaths = "ignored_relative_paths";

    // Traffic
    String trafficKey = "traffic";
    /**
     * Repeats trafficKey's value "traffic".
     */
    String trafficAlias = "traffic";
    String trafficMonitor = "traffic_monitor";

    // 分类型流量监控

    // 流量原因分析
    String causeAnalysis = "cause_analysis";
    // 前台异常阈值
    String exceptionThresholdMb = "exception_threshold_mb";
    // 后台异常阈值
    String exceptionThresholdBgMb = "exception_threshold_bg_mb";
    // 高频分析异常阈值
    String highFreqThreshold = "high_freq_threshold";
    // 大文件异常阈值(MB)
    String largeUsageThresholdMb = "large_usage_threshold_mb";
    /**
     * Unlike its neighbours, which carry _mb or _kb in the key, this threshold key names no unit.
     */
    String alogRecordThreshold = "alog_record_threshold";
    // 流量超过该阈值(KB)后，进行流量记录
    String recordUsageKb = "record_usage_kb";
    // 流量监控开关
    String abnormalSwitch = "abnormal_switch";
    String abnormalBgTraffic = "abnormal_bg_traffic";
    String abnormalBgMobileTraffic = "abnormal_bg_mobile_traffic";
    /**
     * There are two warn thresholds, and only the second carries the _mobile suffix; each is read
     * under its own key.
     */
    String trafficMonitorWarnThreshold = "traffic_monitor_warn_threshold";
    String trafficMonitorWarnThresholdMobile = "traffic_monitor_warn_threshold_mobile";
    String frontMinuteLimit = "front_minute_limit";
    String backMinuteLimit = "back_minute_limit";
    String enableExceptionTraffic = "enable_exception_traffic";

    // FD
    String fdKey = "fd";
    String fdCountThreshold = "fd_count_threshold";

    // battery 总开关
    String batteryKey = "battery";

    String temperatureEnableUpload = "temperature_enable_upload";

    // 上报开关
    String enableUploadFlag = "enable_upload";
    /**
     * onceMaxCount caps the number of items per upload, by the key's wording, and the two
     * intervals below are keyed apart for foreground and background.
     */
    String onceMaxCount = "once_max_count";
    String uploadingInterval = "uploading_interval";
    String uploadingIntervalBackground = "uploading_interval_background";

    // exception
    String exceptionAlias = "exception";

    /**
     * enableUploadFlag, enableUploadAlt, enableUploadMain and enableUploadSwitch all hold
     * "enable_upload". They differ only in their Java names, so none of them alone tells which
     * part of the configuration is being read.
     */
    String enableUploadAlt = "enable_upload";
    String coreExceptionMonitor = "core_exception_monitor";

    // network
    String networkKey = "network";

    // 上传所有接口
    String enableApiAllUpload = "enable_api_all_upload";
    // 上传错误接口
    String enableApiErrorUpload = "enable_api_error_upload";
    // 上传traceLog
    String enableTraceLog = "enable_trace_log";
    //api黑名单
    String apiBlockList = "api_block_list";
    //api白名单
    String apiAllowList = "api_allow_list";
    String enableCancelErrorReport = "enable_cancel_error_report";

    // 采集全量数据
    String enableBaseApiAll = "enable_base_api_all";

    String requestAllowHeader = "request_allow_header";
    String responseAllowHeader = "response_allow_header";
    /**
     * These two keys are camelCase and distinct from the snake_case request_allow_header and
     * response_allow_header keys just above.
     */
    String requestHeaderKey = "requestHeader";
    String responseHeaderKey = "responseHeader";
    String substatus = "substatus";

    // image
    String imageKey = "image";
    // 图片采集开关
    String imageSlaSwitch = "image_sla_switch";
    // 采样率设置
    String imageSampleInterval = "image_sample_interval";
    // 白名单列表
    String imageAllowList = "image_allow_list";

    String enableOpen = "enable_open";
    // 允许发送的接口
    String allowServiceList = "allow_service_list";
    // 错误码
    String allowErrorList = "allow_error_list";

    /**
     * A further constant with the value "enable_upload", identical to the other upload switches.
     */
    String enableUploadMain = "enable_upload";
    // 是否开启卡顿时间片的堆栈数据收集
    String dropUploadStackSwitch = "drop_upload_stack_switch";
    // 是否开启卡顿时间片的profiler数据收集
    String dropSlowMethodSwitch = "drop_slow_method_switch";

    //线程监控
    String threadKey = "thread";
    // 线程数量阈值
    String threadCountThreshold = "thread_count_threshold";

    /**
     * Area keys ("ui", "start", "page_load") and their trace keys are separate strings, so a
     * switch and its trace setting are read independently.
     */
    String uiKey = "ui";
    String startKey = "start";
    String startTrace = "start_trace";
    String pageLoadKey = "page_load";
    String pageLoadTrace = "page_load_trace";

    String generalKey = "general";

    // 自定义事件监控开关
    String customEventSettings = "custom_event_settings";

    // 异常监控开关
    String exceptionModules = "exception_modules";

    // 网络图片监控开关
    String networkImageModules = "network_image_modules";

    // 性能监控开关
    String performanceModules = "performance_modules";

    String tracing = "tracing";

    String cleanup = "cleanup";

    /**
     * Unlike the headed groups above, the keys from here to the end carry no descriptive comments,
     * so their meaning rests on the key text alone.
     */
    String slardarApiSettings = "slardar_api_settings";

    String enableActiveUploadAlog = "enable_active_upload_alog";

    String enableAlogSaveUnsamplelog = "enable_alog_save_unsamplelog";

    String apm6Switch = "apm6_switch";

    String enableSalvageLog = "enable_salvage_log";

    String fetchSetting = "fetch_setting";

    String fetchSettingInterval = "fetch_setting_interval";

    String reportSetting = "report_setting";

    String enableEncrypt = "enable_encrypt";

    String hostsKey = "hosts";

    /**
     * Retry count and failure base time are separate keys; this file ties neither to a unit.
     */
    String maxRetryCount = "max_retry_count";

    String reportFailBaseTime = "report_fail_base_time";

    String moreChannelStopInterval = "more_channel_stop_interval";

    String logRemoveSwitch = "log_remove_switch";

    String logSendSwitch = "log_send_switch";

    String lowMemoryThresholdKb = "low_memory_threshold_kb";

    /**
     * The unit is spelled only in the key text ("_kb"), not in any type.
     */
    String onceMaxSizeKb = "once_max_size_kb";

    String basePollingIntervalSeconds = "base_polling_interval_seconds";

    String memoryStoreCacheMaxCount = "memory_store_cache_max_count";

    String localMonitorSwitch = "local_monitor_switch";

    String localMonitorMinFreeDiskMb = "local_monitor_min_free_disk_mb";

    String logReserveDays = "log_reserve_days";

    String logMaxSizeMb = "log_max_size_mb";

    String allowLogType = "allow_log_type";

    String allowMetricType = "allow_metric_type";

    String allowServiceName = "allow_service_name";

    String enableCollect = "enable_collect";

    /**
     * Yet another constant with the value "enable_upload", shared with enableUploadFlag and the
     * rest.
     */
    String enableUploadSwitch = "enable_upload";

    String enableThreadCollect = "enable_thread_collect";

    String collectInterval = "collect_interval";

    String monitorInterval = "monitor_interval";

    String enablePerfDataCollect = "enable_perf_data_collect";

    String enableLockDataCollect = "enable_lock_data_collect";

    /**
     * Three collection switches for perf, lock and long-sleep data, each its own key, so each can
     * be toggled alone.
     */
    String enableLongSleepDataCollect = "enable_long_sleep_data_collect";
}
