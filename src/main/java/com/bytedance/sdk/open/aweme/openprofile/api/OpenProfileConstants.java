/*
 * Shared integer and string constants: SDK result codes (20000 for success, 2000x for general
 * errors and 2100x for video errors), server error codes, a business sub-code, video orientation
 * values, card source and style values, a tag prefix, and the enterFrom strings submitted when a
 * card opens a profile, contact or works page. The server codes are not listed in numeric order,
 * so look them up by value rather than by position.
 */
package com.bytedance.sdk.open.aweme.openprofile.api;

/**
 * 常量
 */
public class OpenProfileConstants {

    /**
     * 正确
     */
    public static final int OK = 20000;

    /**
     * 未知
     */
    public static final int ERR_UNKNOWN = 20001;

    /**
     * 参数非法
     */
    public static final int ERR_PARAM_INVALID = 20002;

    /**
     * 名片类型不支持
     */
    public static final int ERR_PARAM_CARD_TYPE = 20003;

    /***
     * 初始化的时候 没有正确调用 init
     */
    public static final int ERR_INIT_OPEN_SDK = 20004;

    /***
     * 关注的目标用户是在抖音里开启了隐私保护
     */
    public static final int ERR_FOLLOW_TARGET_IS_PRIVACY_ACCOUNT = 20005;

    /***
     * 抖音客户端不支持跳转联系人场景
     */
    public static final int ERR_DOUYIN_APP_NOT_SUPPORT_JUMP_CONTACT = 20006;

    /***
     * 抖音客户端不支持跳转“个人主页”场景
     */
    public static final int ERR_DOUYIN_APP_NOT_SUPPORT_JUMP_PROFILE = 20007;

    /***
     * 目标用户未授权
     */
    public static final int ERR_TARGET_USER_UNAUTHORIZED = 20008;

    /***
     * 视频无效
     */
    public static final int ERR_VIDEO_INVALID = 21001;

    /***
     * 视频index无效
     */
    public static final int ERR_VIDEO_INDEX_INVALID = 21002;

    /***
     * 视频playMode无效
     */
    public static final int ERR_VIDEO_INVALID_PLAY_MODE = 21003;

    /***
     * 视频服务端错误
     */
    public static final int ERR_VIDEO_SERVICE = 21004;

    /**
     * 服务错误码
     */
    // 接口调用次数用尽
    public static final int SERVICE_ERR_QUOTA_USED_UP = 2190001;
    // 用户未授权
    public static final int SERVICE_ERR_USER_UNATUHORIZED = 2190003;
    // 没有权限
    public static final int SERVICE_ERR_WITHOUT_THE_ABILITY = 2190004;
    // access token无效
    public static final int SERVICE_ERR_ACCESS_TOKEN_INVALID = 2190002;
    // token过期
    public static final int SERVICE_ERR_TOKEN_EXPIRE = 2190008;
    // 内部错误
    public static final int SERVICE_ERR_INTERNAL_ERR = 2100004;
    // 参数错误
    public static final int SERVICE_ERR_PARAM_ERROR = 2100005;
    // 服务不可用
    public static final int SERVICE_ERR_APP_NOT_AVAILABLE = 2190016;
    // OPENID与TOKEN信息不符
    public static final int SERVICE_ERR_OPENID_TOKEN_NOT_MATCH = 2190015;
    // 账号被封禁
    public static final int SERVICE_ERR_ACCOUNT_BANNED = 2100009;
    // 接口调用过快
    public static final int SERVICE_ERR_FREQUENCY_FAST = 21000010;

    // 业务错误码
    public static final int SER_SUB_TARGET_PRIVACY_ACCOUNT = 100434;

    /**
     * Ends with an underscore, so text appended to it reads as one tag.
     */
    public static final String TAG = "open_profile_";
    /**
     * 视频屏幕方向
     */
    public static final int VIDEO_SCREEN_AUTO = 0;// 自动判断

    /**
     * Orientation values run consecutively from 0 (auto) to 4, with landscape and portrait each
     * having a reverse form.
     */
    public static final int VIDEO_SCREEN_LANDSCAPE = 1;// 横屏

    public static final int VIDEO_SCREEN_PORTRAIT = 2;// 竖屏

    public static final int VIDEO_SCREEN_REVERSE_LANDSCAPE = 3;// 反向横屏

    public static final int VIDEO_SCREEN_REVERSE_PORTRAIT = 4;// 反向竖屏

    /**
     * 名片来源
     */
    public static final int FROM_APP = 0;   // 游戏外卡片
    /**
     * Source values: 0 for cards outside a game and 1 for the in-game source.
     */
    public static final int FROM_GAME_UNITY = 1;

    /**
     * 名片类型
     */
    public static final int PROFILE_GAME_STYLE_A = 1;

    /**
     * Style values run from 1 to 3; ERR_PARAM_CARD_TYPE is the code for an unsupported card type.
     */
    public static final int PROFILE_GAME_STYLE_B = 2;

    public static final int PROFILE_BASE_STYLE = 3;

    /**
     * 抖音名片 跳转个人页提交的enterFrom
     */
    public static final String DOUYIN_CARD_JUMP_PROFILE_ENTER_FROM = "others_profile_card_viewmore";

    /**
     * 抖音名片 跳转联系人页提交的enterFrom
     */
    public static final String DOUYIN_CARD_JUMP_CONTACT_ENTER_FROM = "others_profile_card_sayhi";

    /**
     * 抖音名片 跳转作品页提交的enterFrom
     */
    public static final String DOUYIN_CARD_JUMP_PRODUCTION_ENTER_FROM = "personal_profile_card";
}
