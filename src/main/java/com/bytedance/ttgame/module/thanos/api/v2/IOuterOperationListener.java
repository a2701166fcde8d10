/*
 * Receives the outside decisions that InteractiveControllerWrapper and
 * SelectPackageControllerWrapper forward: continue with a progress listener, cancel, or choose one
 * upgrade info.
 */
package com.bytedance.ttgame.module.thanos.api.v2;

import com.bytedance.ttgame.module.thanos.api.IProgressListenerWrapper;
import com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper;

public interface IOuterOperationListener {
    void continueExecution(IProgressListenerWrapper listener);

    void cancelExecution();

    void onSelectUpgradeInfo(UpgradeInfoWrapper upgradeInfoWrapper);
}
