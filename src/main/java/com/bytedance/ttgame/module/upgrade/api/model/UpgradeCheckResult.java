/*
 * Upgrade check result passed to ICustomDialogUI.customDialog; it adds a preload flag and a
 * network status to the base fields.
 */
package com.bytedance.ttgame.module.upgrade.api.model;

public class UpgradeCheckResult extends BaseUpgradeCheckResult {
    /**
     * 升级时网络状态
     */
    public int mNetStatus;
    /**
     * 用于标记是否为预升级
     */
    public boolean mIsPreload = false;


    /**
     * 当前方法用于非预升级接口调用
     */
    public UpgradeCheckResult(String updateId, String appId, String channelId, int status, String url, boolean mUseBackUpUrl, int urlType,
                              String text, String minVersion, String version, boolean forceUpdate) {
        // Leaves mIsPreload at its false initializer, so results built here report isPreload() as
        // false.
        super(updateId, appId, channelId, status, url, mUseBackUpUrl, urlType, text, minVersion, version, forceUpdate);
    }

    /**
     * 当前方法用于预升级接口调用
     */
    public UpgradeCheckResult(String updateId, String appId, String channelId, int status, String url, boolean mUseBackUpUrl, int urlType,
                              String text, String minVersion, String version, boolean forceUpdate, boolean bPreloadfinished) {
        // Differs from the other constructor only in the trailing boolean, which is stored as the
        // preload flag.
        super(updateId, appId, channelId, status, url, mUseBackUpUrl, urlType, text, minVersion, version, forceUpdate);
        mIsPreload = bPreloadfinished;
    }

    public boolean isPreload() {
        return mIsPreload;
    }

    /**
     * mNetStatus stays 0 until this is called, because neither constructor sets it.
     */
    public void setNetStatus(int status) {
        mNetStatus = status;
    }

    public int getNetStatus() {
        return mNetStatus;
    }

    @Override
    public String toString() {
        // Every value, the boolean and the int included, is wrapped in single quotes, and the base
        // text is nested as one quoted string.
        return "UpgradeCheckResult{" +
                "BaseUpgradeCheckResult='" + super.toString() + '\'' +
                ", mIsPreload='" + mIsPreload + '\'' +
                ", mNetStatus='" + mNetStatus + '\'' +
                '}';
    }
}
