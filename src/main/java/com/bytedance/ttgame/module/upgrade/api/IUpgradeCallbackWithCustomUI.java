package com.bytedance.ttgame.module.upgrade.api;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.upgrade.api.model.UpgradeCheckResult;

/**
 * Steps of an upgrade whose UI the game draws itself: the check's outcome, the player's choice,
 * and the upgrade's end.
 */
public interface IUpgradeCallbackWithCustomUI {
    void onCheckSuccess(UpgradeCheckResult result);

    void onCheckNoNeed();

    void onCheckFailed(GSDKError error);

    void onUpgradeConfirm();

    void onUpgradeCancel();

    void onUpgradeSuccess(int status);

    void onUpgradeFailed(GSDKError error);
}
