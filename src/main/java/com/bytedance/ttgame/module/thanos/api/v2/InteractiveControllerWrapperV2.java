/*
 * Forwards continue and cancel requests to an IOuterOperationListenerV2; it is the listener-free
 * counterpart of InteractiveControllerWrapper and is used by the V2 lifecycle callbacks. The outer
 * listener must be set first; with none set, both calls throw a RuntimeException and nothing is
 * forwarded.
 */
package com.bytedance.ttgame.module.thanos.api.v2;

import android.os.RemoteException;

public class InteractiveControllerWrapperV2 {

    /**
     * 外部控制类
     */
    protected IOuterOperationListenerV2 iOuterOperationListenerV2;

    public IOuterOperationListenerV2 getOuterOperationListenerV2() {
        return iOuterOperationListenerV2;
    }

    public void setOuterOperationListenerV2(IOuterOperationListenerV2 iOuterOperationListenerV2) {
        this.iOuterOperationListenerV2 = iOuterOperationListenerV2;
    }

    /**
     * Declares RemoteException, but its own code only throws the unchecked RuntimeException below.
     */
    public void continueExecution() throws RemoteException {
        if (iOuterOperationListenerV2 == null) {
            throw new RuntimeException("please set iOuterOperationListener before invoke selectUpgradeInfo");
        }
        iOuterOperationListenerV2.continueExecution();
    }

    public void cancelExecution() {
        if (iOuterOperationListenerV2 == null) {
            throw new RuntimeException("please set iOuterOperationListener before invoke selectUpgradeInfo");
        }
        iOuterOperationListenerV2.cancelExecution();
    }
}
