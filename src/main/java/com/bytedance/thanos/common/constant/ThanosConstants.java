/*
 * Holds the shared string keys, broadcast action names, callback codes, extra keys and small
 * integer codes used across the Thanos modules, so that every writer and reader of a key uses one
 * spelling. Most fields are compile-time constants that callers inline. The broadcast actions in
 * the nested class are built at runtime from the application's package name, which ties each
 * action to the app.
 */
package com.bytedance.thanos.common.constant;

import com.bytedance.thanos.common.AppEnvironment;

/**
 * Thanos 系统模块常量
 */
public class ThanosConstants {
    /**
     * 当前进程map
     */
    public static final String SP_PROCESS_MAP_KEY = "thanos_static_process_info_utils.key_sp_process_map";

    /**
     * 修复次数前缀
     */
    public static final String SP_PATCH_START_COUNT_KEY_PREFIX = "key_sp_patch_start_count_";

    /**
     * 热更新次数前缀
     */
    public static final String SP_HOTUPDATE_START_COUNT_KEY_PREFIX = "key_sp_hotupdate_start_count_";

    /**
     * Begins with a dot and has no prefix attached here, unlike the actions in BroadcastActions,
     * which are already joined to the package name.
     */
    public static final String RECEIVER_ACTION_LOAD_ACTIVITY = ".receiver_action_load_activity";

    public static final String RECEIVER_ACTION_DIALOG_ACTIVITY = ".receiver_action_dialog_activity";

    /**
     * sdk 监控对应的 app id
     */
    public static final int SDK_MONITOR_APP_ID = 2932;


    /**
     * Each action is the package name plus a fixed suffix; a package "a.b" gives
     * "a.b.broadcast_skip_hunter". Because the values depend on a runtime call, they are not
     * compile-time constants: they are computed once when this class is first initialized and are
     * read, not inlined, by callers.
     */
    public static final class BroadcastActions {
        /**
         * Read during class initialization, so AppEnvironment.application must already be set
         * before any action here is first used. If it is null, initialization throws and the class
         * stays unusable. The value is then fixed for the life of the loaded class.
         */
        private static String packageName = AppEnvironment.application.getPackageName();

        /**
         * 强制更新失败
         */
        public static final String FORCE_UPDATE_FAILED_ACTION =
                packageName + ".broadcast_force_update_failed";

        /**
         * 强制更新成功
         */
        public static final String FORCE_UPDATE_SUCCESS_ACTION =
                packageName + ".broadcast_force_update_success";

        /**
         * 没有强制更新
         */
        public static final String NO_FORCE_UPDATE_ACTION =
                packageName + ".broadcast_no_force_update";

        /**
         * 有强制更新
         */
        public static final String HAS_FORCE_UPDATE_ACTION =
                packageName + ".broadcast_has_force_update";

        /**
         * 请求失败
         */
        public static final String REQUEST_FAILED_ACTION =
                packageName + ".broadcast_request_failed";

        /**
         * 请求成功, 但响应数据为空
         */
        public static final String REQUEST_NO_DATA_ACTION =
                packageName + ".broadcast_request_no_data";

        /**
         * hunter 意外被停止
         */
        public static final String HUNTER_UNEXPECTED_STOPPED_ACTION =
                packageName + ".broadcast_hunter_unexpected_stopped";

        /**
         * hunter 开关没有打开
         */
        public static final String HUNTER_SWITCH_NOT_OPEN_ACTION =
                packageName + ".broadcast_hunter_switch_not_open";


        /**
         * 被系统ota拦截
         */
        public static final String INTERCEPT_BY_SYSTEM_OTA_ACTION =
                packageName + ".broadcast_intercept_by_system_ota";

        /**
         * 不允许 hunt
         */
        public static final String DISALLOW_HUNT_ACTION =
                packageName + ".broadcast_disallow_hunt";

        /**
         * 未初始化THANOS
         */
        public static final String THANOS_NOT_INIT_ACTION =
                packageName + ".broadcast_thanos_didnt_init";

        /**
         * Start Hunter Service Failed
         */
        public static final String START_HUNTER_SERVICE_FAILED_ACTION =
                packageName + ".broadcast_start_hunter_service_failed";

        /**
         * Skip Hunter
         */
        public static final String SKIP_HUNTER_ACTION =
                packageName + ".broadcast_skip_hunter";

        /**
         * hunter not init
         */
        public static final String HUNTER_NOT_INIT_ACTION =
                packageName + ".broadcast_hunter_not_init";

        /**
         * handle preemptive
         */
        public static final String HANDLE_PREEMPTIVE_ACTION =
                packageName + ".broadcast_handle_preemptive";

        /**
         * start hunter finished
         */
        public static final String START_HUNTER_FINISHED_ACTION =
                packageName + ".broadcast_start_hunter_finished";

        /**
         * current apk info is null
         */
        public static final String CURRENT_APK_INFO_IS_NULL_ACTION =
                packageName + ".broadcast_current_apk_info_is_null";
    }


    /**
     * Callback names that match the CALLBACK_TYPE codes below by name: start with 1, progress with
     * 2, failed with 3 and success with 4.
     */
    public static final String VALUE_CALLBACK_ON_START = "value_callback_on_start";
    public static final String VALUE_CALLBACK_ON_PROGRESS = "value_callback_on_progress";
    public static final String VALUE_CALLBACK_ON_FAILED = "value_callback_on_failed";
    public static final String VALUE_CALLBACK_ON_SUCCESS = "value_callback_on_success";

    public static final int CALLBACK_TYPE_START = 1;
    public static final int CALLBACK_TYPE_PROGRESS = 2;
    public static final int CALLBACK_TYPE_FAILED = 3;
    public static final int CALLBACK_TYPE_SUCCESS = 4;


    /**
     * Keys for extras; a value stored under one of these is only found by a reader that uses the
     * same constant.
     */
    public static final String EXTRA_CALLBACK_NAME = "extra_callback_name";
    public static final String EXTRA_EVENT = "extra_event";
    public static final String EXTRA_PARAMS = "extra_params";
    public static final String EXTRA_EXCEPTION = "extra_exception";
    public static final String EXTRA_READY_PATH = "extra_ready_path";
    public static final String EXTRA_USE_TYPE = "extra_use_type";
    public static final String EXTRA_DOWNLOAD_LENGTH = "extra_download_length";
    public static final String EXTRA_DIALOG_CONTENT = "extra_dialog_content";
    public static final String EXTRA_TARGET_ACTIVITY = "extra_target_activity";


    /**
     * Result codes in which zero means success and minus one means error.
     */
    public static final int RESULT_ERROR = -1;
    public static final int RESULT_OK = 0;


    /**
     * Each group uses the values 1 to 3, and the same numbers appear in both groups, so a MODE
     * value and a STATE value can only be told apart by context, not by value.
     */
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_THREE = 3;

    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    public static final int STATE_THREE = 3;
}
