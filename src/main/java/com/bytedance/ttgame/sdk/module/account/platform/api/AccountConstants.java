/*
 * Collects shared constants for the account module: string keys for passed values, bind and unbind
 * operation codes, carrier names, and one-click timeout and display flags. Interface fields are
 * implicitly public static final. The nested AuthConfig instead holds mutable statics: credential
 * and permission values, plus the key names they are looked up under. DyAbType, for instance,
 * reads the LOGIN_PRIORITY key from the channel config.
 */
package com.bytedance.ttgame.sdk.module.account.platform.api;

public interface AccountConstants {

    /**
     * HAS_UI and NO_UI are the ints 1 and 0. DY_IN_MORE_NO_APP and DY_OUT_MORE are the same digits
     * as strings, so they must be compared with equals.
     */
    int HAS_UI = 1;
    int NO_UI = 0;
    String DY_IN_MORE_NO_APP = "1";
    String DY_OUT_MORE = "0";

    String PROTOCOL_FROM_USERCENTER = "protocol_from_usercenter";
    String VERIFY_FROM_USERCENTER = "verify_from_usercenter";

    String PROTOCOL_FROM_GAME = "protocol_from_game";

    /**
     * The values below are the literal key strings. Changing a value breaks any reader or writer
     * that still uses the old literal.
     */
    String IDENTIFY_ID = "identify_Id";
    String NEED_DELETE_FIRST_ACCOUNT = "need_delete_first_account";
    String ERROR_CODE = "error_code";
    String COUNTDOWN_TIME = "countdown_time";
    String IS_NEED_SHOU_BACK = "is_need_shou_back";
    String PROTOCOL_INFO = "protocol_info";
    String VERIFY_LOGIN = "verify_login";
    String IS_HAS_PASSWORD = "is_has_password";
    String VERIFY_TICKET = "verify_ticket";
    String PASSWORD = "password";
    String NEED_TICKET = "need_ticket";
    String IS_PWD_LOGIN = "is_pwd_login";
    String IS_SETPASSWORD = "is_setpassword";
    String SWITCH_ACCOUNT = "is_switch_account";
    String OPEN_ID = "open_id";
    String DY_AB_VALUE = "dy_ab_value";
    String OPERATE_INFO = "operate_info";
    String NET_TYPE = "net_type";
    String IS_NEED_PREFETCH_CODE = "is_need_prefetch_code";
    String PHONE = "phone";

    /**
     * Lowercase literals, so equals comparisons against them are case-sensitive.
     */
    String NET_TYPE_MOBILE = "mobile";
    String NET_TYPE_TELECOM = "telecom";
    String NET_TYPE_UNICOM = "unicom";

    /**
     * Codes are not contiguous: 5, 6, 11 to 16 and 20 are not assigned here. LINK_DOUYIN (21) is
     * declared after UNLINK_DOUYIN (22), so check the whole list before adding a code.
     */
    int BIND_PHONE_TYPE = 0;
    int BIND_DY_TYPE = 1;
    int UNBIND_DY_TYPE = 2;
    int BIND_TT_TYPE = 3;
    int UNBIND_TT_TYPE = 4;
    int REALNAME_TYPE = 7;
    int LOGOUT_TYPE = 8;
    int CHANGE_BIND_PHONE_TYPE = 9;
    int CLOSE_USER_CENTER = 10;
    int UNLINK_DOUYIN = 22;
    int LINK_DOUYIN = 21;
    int PANEL_CLOSED_BY_USER = 19;
    int BIND_TAPTAP_TYPE = 17;
    int UNBIND_TAPTAP_TYPE = 18;
    /**
     * Key names that match AuthConfig's gsdkUserInfoNoDBDefault and gsdkFusionUserNoDBDefault
     * flags, both of which start as true.
     */
    String GSDK_USER_INFO_NO_DB_DEFAULT = "gsdk_user_info_no_db_default";
    String GSDK_FUSION_USER_NO_DB_DEFAULT = "gsdk_fusion_user_no_db_default";

    /**
     * The base address has no trailing slash and the path has no leading one, so anything joining
     * them must insert the separator.
     */
    String ACCOUNT_LOG_OFF_SERVICE_URL = "https://support.example";
    String LOGOFF_ACCOUNT_PATH = "h5/account_logoff";

    /**
     * The digit in each value matches the seconds suffix of its name, from 3 to 7.
     * Integer.parseInt turns one into a number.
     */
    String PHONE_ONE_CLICK_REQUEST_TIMEOUT_3S = "3";
    String PHONE_ONE_CLICK_REQUEST_TIMEOUT_4S = "4";
    String PHONE_ONE_CLICK_REQUEST_TIMEOUT_5S = "5";
    String PHONE_ONE_CLICK_REQUEST_TIMEOUT_6S = "6";
    String PHONE_ONE_CLICK_REQUEST_TIMEOUT_7S = "7";
    /**
     * One-click flags are the strings "0" and "1", not ints.
     */
    String ONE_CLICK_NOT_SHOW_LOGIN_TYPE = "0";
    String ONE_CLICK_SHOW_LOGIN_TYPE = "1";


    /**
     * Implicitly public and static as an interface member. Unlike the outer constants, its fields
     * are non-final and shared across the process, so an assignment anywhere changes what every
     * later reader sees.
     */
    class AuthConfig {
        /**
         * Credential fields start as null until assigned. Only smsChannelId starts as an empty
         * string.
         */
        public static String sTaptapPlatformId;
        public static String sTaptapPlatformKey;
        public static String sTaptapPlatformSecret;
        public static String sAoligamePlatformId;

        public static String sToutiaoPlatformId;
        public static String sToutiaoPlatformKey;
        public static String sCuAppId;
        public static String sCtAppId;
        public static String sCuAppKey;
        public static String sCtAppKey;
        public static String sCmAppId;
        public static String sCmAppKey;
        public static String smsChannelId = "";

        public static String sAwemePlatformId;
        public static String sAwemePlatformKey;

        /**
         * Anchored pattern for exactly 11 digits: a leading 1, a four-digit block chosen by the
         * second digit, then six more digits. In the block, 5 must be followed by any digit but 4,
         * and 74 allows only 740x, 7410 to 7412 and 749x. So 15512345678 matches, while
         * 15412345678 and any number with second digit 0, 1 or 2 do not.
         */
        public static String phoneNumReg = "^1(?:3\\d{3}|5[^4\\D]\\d{2}|8\\d{3}|7(?:[0-35-9]\\d{2}|4(?:0\\d|1[0-2]|9\\d))|9[0-35-9]\\d{2}|6[2567]\\d{2}|4[579]\\d{2})\\d{6}$";

        /**
         * Fallback read by LoginPanelManager.isCanBeClosed when the cache has no usable setting.
         */
        public static boolean loginPanelCanBeClosed = false;

        public static boolean gsdkUserInfoNoDBDefault = true;
        public static boolean gsdkFusionUserNoDBDefault = true;

        /**
         * 抖音好友选择
         */
        public static boolean awemeFriendListPermission;

        /**
         * 抖音名片授权
         */
        public static boolean awemeCardPermission;

        /**
         * 抖音视频列表数据
         */
        public static boolean awemeVideoListDataPermission;

        /**
         * 抖音视频发布
         */
        public static boolean awemeVideoCreate;

        public static boolean awemeUserExternalDataPermission;

        /**
         * 开放关注关系，用户授权
         */
        public static boolean awemeRelationUserFollowPermission;

        /**
         * 关注后授权
         */
        public static boolean awemeRelationFollow;

        /**
         * 关注后授权默认勾选
         */
        public static boolean awemeRelationFollowDefaultCheck;

        /**
         * Booleans without initializers, here and above, start as false.
         */
        public static boolean multiBindStatus;

        public static boolean toutiaoFriendPermission;

        /**
         * Starts as null. DyAbType reads the priority from the channel config under
         * LOGIN_PRIORITY, not from this field.
         */
        public static String loginPriority;

        /**
         * Key names are non-final, so reassigning one changes the key used by every later lookup.
         */
        public static String CM_APP_ID = "cm_app_id";
        public static String CM_APP_KEY = "cm_app_key";
        public static String CU_APP_ID = "cu_app_id";
        public static String CU_APP_KEY = "cu_app_key";
        public static String CT_APP_ID = "ct_app_id";
        public static String CT_APP_KEY = "ct_app_key";
        public static String LOGIN_PRIORITY = "login_priority";
        public static String TAPTAP_PLATFORM_ID = "taptap_platform_id";
        public static String TAPTAP_PLATFORM_KEY = "taptap_platform_key";
        public static String TAPTAP_PLATFORM_SECRET = "taptap_platform_secret";
        public static String AWEME_PLATFORM_ID = "aweme_platform_id";
        public static String AWEME_PLATFORM_KEY = "aweme_platform_key";
        public static String TOUTIAO_PLATFORM_ID = "toutiao_platform_id";
        public static String TOUTIAO_PLATFORM_KEY = "toutiao_platform_key";

        public static String AOLIGAME_PLATFORM_ID = "aoligame_platform_id";
        public static String ZENNORIO_PLATFORM_ID = "zennorio_platform_id";
        public static String AWEME_FRIEND_LIST_PERMISSION = "aweme_friend_list_permission";
        public static String AWEME_CARD_PERMISSION = "aweme_card_permission";
        public static String AWEME_VIDEO_LIST_DATA_PERMISSION = "aweme_video_list_data_permission";
        public static String AWEME_VIDEO_CREATE = "aweme_video_create";
        public static String AWEME_USER_EXTERNAL_DATA_PERMISSION = "aweme_user_external_data_permission";
        public static String AWEME_RELATION_USER_FOLLOW_PERMISSION = "aweme_relation_user_follow_permission";
        public static String AWEME_RELATION_FOLLOW = "aweme_relation_follow";
        public static String AWEME_RELATION_FOLLOW_DEFAULT_CHECK = "aweme_relation_follow_default_check";
        public static String TOUTIAO_FRIEND_PERMISSION = "toutiao_friend_permission";
        /**
         * Snake case, unlike the camelCase accountLoginPanelCanBeClosed key that LoginPanelManager
         * reads from the cache.
         */
        public static String LOGIN_PANEL_CAN_BE_CLOSED = "login_panel_can_be_closed";
        public static String ZENNORIO_PACKAGE_NAME = "zennorio_package_name";
    }
}
