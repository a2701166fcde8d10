/*
 * Holds string constants only, which are implicitly public, static and final because they are
 * interface fields. Each value is the constant's own name in lower case, so a key's text can be
 * read straight from its name. Keeping name and value in step is the rule every entry here
 * follows.
 */
package com.bytedance.apm6.hub.config.internal;

public interface ConfigKeys {
    /**
     * 公共配置
     *
     * **/
    String GENERAL = "general";

    /**
     * 监控取样打点间隔
     */
    String MONITOR_INTERVAL = "monitor_interval";

    /**
     * 自定义事件配置
     **/
    String CUSTOM_EVENT_SETTINGS = "custom_event_settings";

    /**
     * api请求相关配置
     * **/
    String SLARDAR_API_SETTINGS = "slardar_api_settings";

    /**
     * As with every key here, the value is this constant's name written in lower case.
     */
    String PERFORMANCE_MODULES = "performance_modules";

    String ALLOW_LOG_TYPE ="allow_log_type" ;

    String CLEANUP = "cleanup";

    String DISK = "disk";

    String MEMORY = "memory";

    /**
     * The value differs from ENABLE_COLLECT only by the _apm6 suffix, so the two are separate
     * keys.
     */
    String ENABLE_COLLECT_APM6 = "enable_collect_apm6";

    /**
     * The spelling "customed" is the same in the name and the value, and the two must stay
     * identical.
     */
    String DISK_CUSTOMED_PATHS = "disk_customed_paths";

    String IGNORED_RELATIVE_PATHS = "ignored_relative_paths";

    String ENABLE_COLLECT = "enable_collect";

    String ENABLE_UPLOAD = "enable_upload";

    String CLOSE_MEMORY_COLLECT = "close_memory_collect";

    String ENABLE_THREAD_COLLECT ="enable_thread_collect";

    /**
     * 采集间隔
     */
    String COLLECT_INTERVAL = "collect_interval";

    /**
     * 是否主动触发dump
     * **/
    String DUMP_SWITCH = "dump_switch";
    /**
     * dump具体阈值
     * **/
    String DUMP_THRESHOLD = "dump_threshold";
    /**
     * 异常文件夹
     * */
    String EXCEPTION_DISK= "exception_disk";
    /**
     * 异常文件夹大小阈值
     * */
    String ABNORMAL_FOLDER_SIZE = "abnormal_folder_size";
    /**
     * 异常文件大小阈值
     * */
    String ABNORMAL_FILE_SIZE = "abnormal_file_size";
    /**
     * 过期文件天数阈值
     * */
    String OUTDATED_DAYS = "outdated_days";
    /**
     * dump过期文件个数阈值
     * */
    String DUMP_OUTDATED_COUNT = "dump_outdated_count";
    /**
     * 最大文件阈值
     * */
    String DUMP_TOP_FILE_COUNT = "dump_top_file_count";
    /**
     * 最大文件夹阈值
     * */
    String DUMP_TOP_COUNT = "dump_top_count";
    /**
     * dump异常文件夹个数阈值
     * */
    String DUMP_EXCEPTION_DIR_COUNT = "dump_exception_dir_count";
}
