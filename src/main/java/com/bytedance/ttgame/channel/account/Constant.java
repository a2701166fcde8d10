/*
 * String keys, values and event names used when reporting and routing channel login, logout,
 * activation code and anti-addiction flows, plus two integer logout kinds. Each string is sent or
 * matched as written, so changing a value changes the key or event name any consumer sees, while
 * renaming only a constant does not.
 */
package com.bytedance.ttgame.channel.account;

public class Constant {
    /**
     * Logout kinds, kept distinct as 0 and 1 so callers can branch on them.
     */
    public static final int SWITCH_LOGOUT = 0;
    public static final int EXIT_LOGOUT = 1;
    /**
     * Paired values for the SOURCE field declared below.
     */
    public static final String SOURCE_LOCAL = "local";
    public static final String SOURCE_REMOTE = "remote";
    public static final String SHOW_ACTIVATION_CODE_VIEW = "activation_code_conversion_show";
    public static final String VERIFY_ACTIVATION_CODE_RESULT = "activation_code_convert_result";
    public static final String ACTIVATION_CODE_STATUS = "activation_code_restricted";
    /**
     * Holds the same string as VERIFY_ACTIVATION_CODE_RESULT above, so both constants name one key
     * and compare equal.
     */
    public static final String ACTIVATION_CODE_RESULT = "activation_code_convert_result";
    public static final String ACTIVATION_CODE_PANEL = "activation_code";
    /**
     * Login way key and its value for a login made through an external channel.
     */
    public static final String LOGIN_WAY = "login_way";
    public static final String LOGIN_WAY_EXTERNAL_CHANNEL = "external_channel";
    /**
     * Generic field names (ui_flag, type, duration, content) followed by action values such as
     * back, login and quit.
     */
    public static final String UI_FLAG = "ui_flag";
    public static final String TYPE = "type";
    public static final String DURATION = "duration";
    public static final String CONTENT = "content";
    public static final String BACK = "back";
    public static final String LOGIN = "login";
    public static final String QUIT = "quit";
    /**
     * Event names for login steps follow; most steps have a call or start name and a success, fail
     * or result name, so reporting code can pair the two.
     */
    public static final String LOGIN_SUCCESS = "login_success";
    public static final String LOGIN_FAIL = "login_fail";
    public static final String ANTI_ADDICTION_ALERT = "anti_addiction_alert";
    public static final String ANTI_ADDICTION_KNOWN_CLICK = "anti_addiction_known_click";
    public static final String ANTI_ADDICTION_CHECKDETAILS_CLICK = "anti_addiction_checkdetails_click";
    public static final String LOGIN_CALL = "login_call";
    public static final String USERCENTER_ACCOUNT_SWITCH_RESULT = "usercenter_account_switch_result";
    public static final String USERCENTER_ACCOUNT_LOGOUT_RESULT = "usercenter_account_logout_result";
    public static final String CHANNEL_LOGIN_CALL = "channel_login_call";
    public static final String LOGIN_CHANNEL_SUCCESS = "login_channel_success";
    public static final String LOGIN_CHANNEL_FAIL = "login_channel_fail";
    public static final String LOGIN_CLOUD_INFO_REQUEST_CALL = "login_could_info_request_call";
    public static final String LOGIN_CLOUD_INFO_REQUEST_SUCCESS = "login_could_info_request_success";
    public static final String LOGIN_CLOUD_INFO_REQUEST_FAIL = "login_could_info_request_fail";
    public static final String LOGIN_ACCOUNT_INIT_START = "login_account_init_start";
    public static final String LOGIN_ACCOUNT_INIT_SUCCESS = "login_account_init_success";
    public static final String LOGIN_ACCOUNT_INIT_FAIL = "login_account_init_fail";
    public static final String AGG_LOGIN_CALL = "agg_login_call";
    public static final String BSDK_LOGIN_CALL = "bsdk_login_call";
    public static final String BSDK_DEFINE_QRCODE_RESULT = "bsdk_define_qrcode_result";
    public static final String BSDK_DEFINE_QRCODE_START = "bsdk_define_qrcode_start";
    public static final String BSDK_SCAN_QRCODE_RESULT = "bsdk_scan_qrcode_result";
    public static final String BSDK_SCAN_QRCODE_START = "bsdk_scan_qrcode_start";
    public static final String BSDK_CHECK_QRCODE_RESULT = "bsdk_check_qrcode_result";
    public static final String BSDK_CHECK_QRCODE_START = "bsdk_check_qrcode_start";
    public static final String ANDROID_SYSTEM_BACK = "android_system_back";
    /**
     * Field names used as keys alongside the event names above.
     */
    public static final String SOURCE = "source";
    public static final String LOGIN_TYPE = "login_type";
    public static final String LOGIN_ID = "login_id";

}
