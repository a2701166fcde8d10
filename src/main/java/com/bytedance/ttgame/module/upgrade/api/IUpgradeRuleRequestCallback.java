package com.bytedance.ttgame.module.upgrade.api;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper;

/**
 * 游戏自身查询升级信息的回调
 */
public interface IUpgradeRuleRequestCallback {
    /**
     * 查询升级信息成功
     */
    void onSuccess(UpgradeInfoWrapper upgradeInfoWrapper);

    /**
     * 查询升级信息失败
     */
    void onFiled(GSDKError error);

    /**
     * upgrade not need
     */
    void noNeedUpgrade();
}
