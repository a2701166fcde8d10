/*
 * A controller that receives its outer listener at construction and adds one more forwarded
 * action: passing a chosen UpgradeInfoWrapper to that listener's onSelectUpgradeInfo. Continue and
 * cancel are inherited unchanged.
 */
package com.bytedance.ttgame.module.thanos.api.v2;

import com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper;

public class SelectPackageControllerWrapper extends InteractiveControllerWrapper {

    public SelectPackageControllerWrapper(IOuterOperationListener iOuterOperationListener) {
        this.iOuterOperationListener = iOuterOperationListener;
    }

    @Override
    public IOuterOperationListener getOuterOperationListener() {
        return iOuterOperationListener;
    }

    @Override
    public void setOuterOperationListener(IOuterOperationListener iOuterOperationListener) {
        this.iOuterOperationListener = iOuterOperationListener;
    }


    /**
     * A null listener, from the constructor or from setOuterOperationListener(null), makes this
     * throw before anything is forwarded; the chosen info itself is passed on even when null.
     */
    public void selectUpgradeInfo(UpgradeInfoWrapper upgradeInfoWrapper) {
        if (iOuterOperationListener == null) {
            throw new RuntimeException("please set iOuterOperationListener before invoke selectUpgradeInfo");
        }
        iOuterOperationListener.onSelectUpgradeInfo(upgradeInfoWrapper);
    }

}
