package com.bytedance.ttgame.channelapi;

/**
 * Keys passed to IChannelAccount.isAvailable. The string values are what get matched, not the
 * constant names. Each value must stay exactly as written, even where it differs from its
 * constant's name.
 */
public interface ChannelApiName {
    /**
     * 实名认证 id
     */
    String GSDK_API_REAL_NAME_VERIFY             = "gsdk_api_real_name_verfiy";
    /**
     * 检测是否已经实名认证 id
     */
    String GSDK_API_IS_VERIFY                    = "gsdk_api_is_verify";
    /**
     * 调用 Channel 层查看实名认证结果的接口
     */
    String GSDK_API_CHECK_REALNAME_RESULT        = "gsdk_api_check_realname_result";
    /**
     * 调用 Channel 层切换游戏账号功能
     */
    String GSDK_API_SWITCH_LOGIN                 = "gsdk_api_switch_login";

    /**
     * 调用 Channel 层的设置密码
     */
    String GSDK_API_SETTING_PASSWORD             = "gsdk_api_set_password";

    /**
     * 调用 Channel 层用户中心（用户信息-游戏中心）
     */
    String GSDK_API_USER_CENTER                  = "gsdk_api_open_user_center";

    /**
     * 调用 Channel 层的修改好友关系链权限
     */
    String GSDK_API_HAS_OPEN_FRIENDCHAINPERMISSION = "gsdk_api_has_open_friendchainpermission";

     /**
     * 调用 Channel 层的自动登录
     */
    String GSDK_API_AUTOLOGIN_WITH_POORNETWORK = "gsdk_api_autologin_with_poornetwork";
}
