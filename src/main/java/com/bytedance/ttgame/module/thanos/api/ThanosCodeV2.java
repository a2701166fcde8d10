/*
 * Flat integer status codes for the upgrade flow, from request failures to hot-update and
 * overwrite-install results. The values fall into three groups: 4096 and 4097 for request
 * outcomes, 8192 to 8204 for the user-choice, download, patch, ready, hot-update, install and
 * migrate steps, and 12288 for an unavailable hunter process. The class holds only constants, so
 * callers compare received codes against these values directly.
 */
package com.bytedance.ttgame.module.thanos.api;

/**
 * 错误码存在优化可能
 * 1.PATCH_FAILED的范围都一样，太粗了，需求进行精细化
 * 2.REQUEST_FAILED 请求返回错误不够细 请求超时可能会造成GSDKError为空
 */
public class ThanosCodeV2 {
    /**
     * 获取CAN_NOT_WIFI_AND_DATA
     */
    public static final int NO_DATA = 4097;

    /**
     * 请求失败
     */
    public static final int REQUEST_FAILED = 4096;

    /**
     * 主要用于标记下载失败
     */
    public static final int DOWNLOAD_FAILED = 8195;

    /**
     * 主要用于标记自身规则前的回调
     */
    public static final int NO_UPGRADE_INFO = 8193;

    /**
     * 主要在apk时创建：AbstractApkUpdateTaskIml.initFilePath异常
     * patch有默认值
     */
    public static final int PATCH_FAILED = 8196;

    /**
     * 主要在downloadapk、patch、hotupdate的ready、install之后进行回调
     */
    public static final int READY_FAILED = 8197;

    /**
     * 主要用于用户未确认更新
     */
    public static final int USER_NOT_SELECT_UPGRADE = 8194;

    /**
     * 未支持的升级类型
     */
    public static final int UNKNOWN_UPGRADE_TYPE = 8198;

    /**
     * 热更成功
     */
    public static final int HOT_UPDATE_WILL_TAKE_EFFECT_AFTER_RESTART = 8199;

    /**
     * 热更成功
     */
    public static final int HOT_UPDATE_INSTALLED_AND_EFFECTIVE_LATER = 8200;
    /**
     * 热更失败
     */
    public static final int HOT_UPDATE_FAILED = 8201;

    /**
     * 准备覆盖安装，立即生效时的回调
     */
    public static final int READY_TO_OVERWRITE_INSTALL_EFFECTIVE_IMMEDIATELY = 8202;

    /**
     * 准备覆盖安装，下次生效（有可能立即生效）
     */
    public static final int READY_TO_OVERWRITE_INSTALL_EFFECTIVE_LATER = 8203;


    /**
     * 因为在准备升级的时候，用户准备取消升级，因此Error不为空，但是是正常流程，告知业务执行迁移操作
     * 并且报一个对应的错误
     */
    public static final int CANCEL_WHEN_PREPARE_TO_UPLOAD_ENTRY_INFO = 8192;

    /**
     * hunter进程不可用，暂时避免ANR直接跳过处理(一般是后台原因)
     */
    public static final int HUNTER_UNEXPECTED_STOPPED = 12288;


    /**
     *从ThanosService#startUpgradeV3的task.prepare->task.beforeThanosMigrate->ThanosMigrate->task.afterThanosMigrate中
     * 任意错误都会回调为这个状态来告知业务
     */
    public static final int MIGRATE_CHANNEL_INFO_FAILED = 8204;

    /**
     * These detail codes are separate numbers from the main codes above, so a detail code must be
     * compared with these constants and not with DOWNLOAD_FAILED, PATCH_FAILED or
     * HOT_UPDATE_FAILED.
     */
    public static final int DOWNLOAD_FAILED_LOW_MEM_DETAILCODE = 33555438;
    public static final int PATCH_FAILED_LOW_MEM_DETAILCODE = 50331650;
    public static final int HOT_UPDATE_FAILED_LOW_MEM_DETAILCODE = 67158871;
    /**
     * 80 << 20 is 80 × 1048576, which is 83886080.
     */
    public static final int OTHER_FAILED_LOW_MEM_DETAILCODE = 80 << 20;
}
