package com.bytedance.ttgame.module.upgrade.api;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.upgrade.api.model.UpgradeCheckResult;

/**
 * Outcome of an upgrade check shown with the default UI.
 */
public interface IUpgradeCallBack {
    void onUpgradeSuccess();

    void onUpgradeSuccess(UpgradeCheckResult result);

    void onUpgradeFailed(GSDKError error);
}
