/*
 * Collects upload result strings, count and batch limits, durations and collection endpoint paths.
 * Unlike the interfaces beside it, this is a class whose fields are declared public static final
 * explicitly. The one exception is mutableTimeoutMs, which any code can reassign at runtime.
 */
package com.bytedance.apm.constant;

public class UploadConstants {
    public static final String messageKey = "message";
    public static final String successResult = "success";
    public static final String dropDataResult = "drop data";
    /**
     * "drop data" and "drop all data" differ only by the word "all", so they must be compared as
     * whole strings and not by prefix.
     */
    public static final String dropAllDataResult = "drop all data";
    public static final String redirectResult = "redirect";
    public static final String delayResult = "delay";
    public static final int defaultCountLimit = 120;
    public static final int defaultBatchSize = 100;

    public static final int maxThreadCount = 4;
    public static final int maxStackDepth = 15;
    public static final boolean enabledDefault = false;
    public static final int initialVersion = 1;
    /**
     * 5 * 60 * 1000L = 300000; the fifteen- and thirty-minute fields work out to 900000 and
     * 1800000. The L suffix makes the multiplication long.
     */
    public static final long fiveMinutesMs = 5 * 60 * 1000L;
    public static final long fifteenMinutesMs = 15 * 60 * 1000L;
    public static final long thirtyMinutesMs = 30 * 60 * 1000L;
    /**
     * fifteenSeconds is a bare 15, unlike the millisecond fields around it, and tenMinutesSec
     * further down is 600 seconds.
     */
    public static final long fifteenSeconds = 15L;
    public static final long thirtySecondsMs = 30 * 1000L;
    public static final long oneMinuteMs = 60 * 1000L;
    public static final long twoMinutesMs = 2 * 60 * 1000L;
    public static final long fourMinutesMs = 4 * 60 * 1000L;
    /**
     * fiveMinutesAltMs equals fiveMinutesMs at 300000, but they are separate constants.
     */
    public static final long fiveMinutesAltMs = 5 * 60 * 1000L;
    public static final long tenMinutesSec = 10 * 60L;
    public static final int maxRecordCount = 100;

    /**
     * This field is not final, so its 5000 is shared process-wide through the class, and a write
     * anywhere changes it for every reader. Unlike the finals, it is also not inlined at compile
     * time.
     */
    public static long mutableTimeoutMs = 5 * 1000L;

    /**
     * The paths begin with "/", so each one follows a host name directly, while httpsScheme
     * supplies only the scheme prefix in front of that host.
     */
    public static final String traceCollectPath = "/monitor/collect/c/trace_collect";
    public static final String httpsScheme = "https://";
    public static final String settingsPath = "/monitor/appmonitor/v4/settings";
    /**
     * batchPath is the only path that ends with "/", so anything appended to it needs no extra
     * separator.
     */
    public static final String batchPath = "/monitor/collect/batch/";
    public static final String exceptionPath = "/monitor/collect/c/exception";
    public static final String logCollectPath = "/monitor/collect/c/logcollect";
    public static final String codeCoveragePath = "/monitor/collect/c/code_coverage";
    public static final String cloudControlPath = "/monitor/collect/c/cloudcontrol/get";
}
