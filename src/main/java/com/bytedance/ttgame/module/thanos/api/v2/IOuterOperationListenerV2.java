/*
 * Same decision contract as IOuterOperationListener, but continuing takes no progress listener;
 * InteractiveControllerWrapperV2 forwards its continue and cancel calls here.
 */
package com.bytedance.ttgame.module.thanos.api.v2;

import com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper;

public interface IOuterOperationListenerV2 {

    void continueExecution();

    void cancelExecution();

    void onSelectUpgradeInfo(UpgradeInfoWrapper upgradeInfoWrapper);
}
