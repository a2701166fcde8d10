/*
 * Integer status codes for upgrade stages: patch and hotinstall each get start, in-progress,
 * success and failure codes, followed by overwrite success and other-package failure.
 */
package com.bytedance.ttgame.module.upgrade.api.model;

/**
 * The codes declared here are all distinct: 2, 3 and 6 through 15. A new code must not reuse one
 * of them, or a value could no longer identify a single stage.
 */
public class UpgradeCode extends BaseUpgradeCode {
    /**
     * 开始patch
     */
    public static final int PATCH_STATUS_START = 6;
    /**
     * patch ing
     */
    public static final int PATCH_STATUS_ING = 7;
    /**
     * patch成功
     */
    public static final int PATCH_STATUS_SUCCESS = 8;
    /**
     * patch失败
     */
    public static final int PATCH_STATUS_FAILED = 9;


    /**
     * 开始hotinstall
     */
    public static final int HOTINSTALL_STATUS_START = 10;
    /**
     * hotinstall ing
     */
    public static final int HOTINSTALL_STATUS_ING = 11;
    /**
     * hotinstall 成功
     */
    public static final int HOTINSTALL_STATUS_SUCCESS = 12;
    /**
     * hotinstall失败
     */
    public static final int HOTINSTALL_STATUS_FAILED = 13;

    /**
     * 覆盖安装成功
     */
    public static final int OVERWRITE_STATUS_SUCCESS = 14;

    /**
     * 使用其他Thanos包升级失败
     */
    public static final int OTHER_THANOS_STATUS_FAILED = 15;

    /**
     * 无须升级
     */
    public static final int UPGRADE_NOT_NEED = 2;

    /**
     * 请求失败
     */
    public static final int UPGRADE_REQUEST_FAILED = 3;
}
