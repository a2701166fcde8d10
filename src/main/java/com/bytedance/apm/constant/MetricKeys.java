/*
 * Collects metric and field names for memory, GC, disk, traffic, CPU, FPS and device-info reports,
 * along with a few numeric thresholds. Interface fields are implicitly public static final with
 * constant initializers, so they are compile-time constants inlined into callers. Changing a value
 * therefore needs every caller recompiled.
 */
package com.bytedance.apm.constant;

public interface MetricKeys {
    String vmSizeForegroundMetric = "vm_size_foreground";
    String javaHeapBackgroundUsedRate = "java_heap_background_used_rate";
    String javaHeapForegroundUsedRate = "java_heap_foreground_used_rate";
    String javaHeapBackground = "java_heap_background";
    String javaHeapForeground = "java_heap_foreground";
    String gcCount = "gc_count";
    String gcTime = "gc_time";
    String blockGcCount = "block_gc_count";
    String blockGcTime = "block_gc_time";
    String reachTopJava = "reach_top_java";
    String reachTopPss = "reach_top_pss";
    /**
     * These keys use dots and hyphens instead of the snake_case used elsewhere, so they must be
     * matched exactly as written.
     */
    String artGcCount = "art.gc.gc-count";
    String artGcTime = "art.gc.gc-time";
    String artGcBlockingCount = "art.gc.blocking-gc-count";
    String artGcBlockingTime = "art.gc.blocking-gc-time";
    String summaryGraphics = "summary.graphics";
    String summaryJavaHeap = "summary.java-heap";
    String summaryNativeHeap = "summary.native-heap";
    String summaryCode = "summary.code";
    String summaryStack = "summary.stack";
    String summaryPrivateOther = "summary.private-other";
    String summarySystem = "summary.system";
    String summaryTotalPss = "summary.total-pss";
    String summaryTotalSwap = "summary.total-swap";
    /**
     * dataKey and cacheKey hold the same strings as fields in ReportFieldKeys; the separate
     * constants compare equal by value.
     */
    String dataKey = "data";
    String cacheKey = "cache";
    String checkDiskLastTime = "check_disk_last_time";
    String apmFsType = "apm_fs_type";
    String apmPhysicalMem = "apm_physical_mem";
    String apmNativeHeapSize = "apm_native_heap_size";
    String apmJavaHeapLeak = "apm_java_heap_leak";
    String apmJavaHeapUsed = "apm_java_heap_used";
    String apmJavaHeapMax = "apm_java_heap_max";
    String apmMallocImpl = "apm_malloc_impl";
    String apmSysAvailSize = "apm_sys_avail_size";
    String apmSysAvailRatio = "apm_sys_avail_ratio";
    String apmDataAvailSize = "apm_data_avail_size";
    String apmDataAvailRatio = "apm_data_avail_ratio";
    String apmSdAvailSize = "apm_sd_avail_size";
    String apmSdAvailRatio = "apm_sd_avail_ratio";
    String apmExternalRemovable = "apm_external_removable";
    String totalDiskSize = "total";
    String romFree = "rom_free";
    String topUsage = "top_usage";
    String exceptionFolders = "exception_folders";
    String outdatedFiles = "outdated_files";
    String diskInfo = "disk_info";
    String nameKey = "name";
    String sizeKey = "size";
    String numKey = "num";
    String outdateInterval = "outdate_interval";
    String wifiTrafficForeground = "wifi_traffic_foreground";
    String mobileTrafficForeground = "mobile_traffic_foreground";
    String wifiTrafficBackground = "wifi_traffic_background";
    String mobileTrafficBackground = "mobile_traffic_background";
    String netStatsWifiDay = "net_stats_wifi_day";
    String netStatsMobileDay = "net_stats_mobile_day";
    String netStatsTotalDay = "net_stats_total_day";
    String threadDetect = "thread_detect";
    String fdDetect = "fd_detect";
    String timingCurrent = "timing_current";
    String currentValue = "current";
    String capacity = "capacity";
    String apmIsApp64 = "apm_is_app_64";
    String apmIsDevice64 = "apm_is_device_64";
    String apmCpuModel = "apm_cpu_model";
    String apmCpuCoreNum = "apm_cpu_core_num";
    /**
     * secondIntervalMs holds the same 500 as defaultIntervalMs, but they are separate constants,
     * so editing one leaves the other at 500.
     */
    long defaultIntervalMs = 500L;
    long secondIntervalMs = 500L;
    long shortDurationSec = 30L;
    /**
     * maxCount 100 and minCount 20 form a range only by convention, and nothing here enforces
     * minCount <= maxCount.
     */
    int maxCount = 100;
    int minCount = 20;
    /**
     * 86400000 equals 24 × 60 × 60 × 1000, which is one day when read as milliseconds.
     */
    long dayMillis = 86400000L;
    /**
     * delayMs 2500 is half of longTimeoutMs 5000, and oneSecondMs is 1000.
     */
    long delayMs = 2500L;
    long longTimeoutMs = 5000L;
    long oneSecondMs = 1000L;
    String fpsKey = "fps";
    String appUsageRate = "app_usage_rate";
    String appMaxUsageRate = "app_max_usage_rate";
    String appStatSpeed = "app_stat_speed";
    String appMaxStatSpeed = "app_max_stat_speed";
    String processUsage = "process_usage";
    String statSpeed = "stat_speed";
    /**
     * The PSS, graphics and VM size keys come in pairs that differ only by the _background or
     * _foreground suffix, so a typo in the suffix crosses states.
     */
    String dalvikPssBackground = "dalvik_pss_background";
    String nativePssBackground = "native_pss_background";
    String totalPssBackground = "total_pss_background";
    String graphicsBackground = "graphics_background";
    String vmSizeBackground = "vm_size_background";
    String dalvikPssForeground = "dalvik_pss_foreground";
    String nativePssForeground = "native_pss_foreground";
    String totalPssForeground = "total_pss_foreground";
    String graphicsForeground = "graphics_foreground";
}
