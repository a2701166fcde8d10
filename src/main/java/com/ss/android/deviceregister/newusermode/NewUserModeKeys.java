package com.ss.android.deviceregister.newusermode;

/**
 * 存储 debug 模式等非正式环境相关信息。
 */
public class NewUserModeKeys {

    /**
     * Name of the SharedPreferences file that holds the saved config JSON on local_test builds.
     */
    public static final String DEBUG_SP_NAME = "debug_new_user_mode_sp";

    /**
     * 标识开启 new user mode
     */
    public static final String KEY_IS_NEW_USER_MODE = "is_new_user_mode";

    /**
     * 是否开启 auto mode
     */
    public static final String KEY_AUTO_MODE = "auto_mode";

    /**
     * 存储需要自定义的 debug 参数
     */
    public static final String KEY_DEBUG_CUSTOM_PARAM = "debug_custom_param";

    /**
     * 存储新用户模式数据
     */
    public static final String KEY_NEW_USER_MODE_JSON_STR = "new_user_mode_json_str";
    /**
     * Account user-data key. It holds the same prefixed config that is written to the clipboard.
     */
    public static final String KEY_NEW_USER_MODE_ACCOUNT = "new_user_mode_account";
}
