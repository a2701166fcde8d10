/*
 * Holds an outer operation listener and forwards continue and cancel requests to it, so a
 * lifecycle callback handed this object can resume or stop a waiting step. It also keeps the
 * progress listener passed with the latest continue call, readable through
 * getProgressListenerWrapper. The outer listener must be set, by the setter or a subclass, before
 * continueExecution or cancelExecution is called; otherwise both throw a RuntimeException.
 */
package com.bytedance.ttgame.module.thanos.api.v2;

import android.os.RemoteException;

import com.bytedance.ttgame.module.thanos.api.IProgressListenerWrapper;

public class InteractiveControllerWrapper {
    /**
     * 对于关键步骤的进度操作监听器
     */
    private IProgressListenerWrapper mProgressListenerWrapper = null;

    /**
     * 外部控制类
     */
    protected IOuterOperationListener iOuterOperationListener;

    public IProgressListenerWrapper getProgressListenerWrapper() {
        return mProgressListenerWrapper;
    }

    public void setProgressListenerWrapper(IProgressListenerWrapper mProgressListenerWrapper) {
        this.mProgressListenerWrapper = mProgressListenerWrapper;
    }

    public IOuterOperationListener getOuterOperationListener() {
        return iOuterOperationListener;
    }

    public void setOuterOperationListener(IOuterOperationListener iOuterOperationListener) {
        this.iOuterOperationListener = iOuterOperationListener;
    }

    /**
     * The listener is stored before the null check, so it stays recorded even when this call
     * throws.
     */
    public void continueExecution(IProgressListenerWrapper listener) throws RemoteException {
        this.mProgressListenerWrapper = listener;
        if (iOuterOperationListener == null) {
            throw new RuntimeException("please set iOuterOperationListener before invoke selectUpgradeInfo");
        }
        iOuterOperationListener.continueExecution(listener);
    }

    public void cancelExecution() {
        if (iOuterOperationListener == null) {
            throw new RuntimeException("please set iOuterOperationListener before invoke selectUpgradeInfo");
        }
        iOuterOperationListener.cancelExecution();
    }
}
