/*
 * Handles a choose-node request that got no answer: it closes the loading dialog and tells the
 * task's MainActivity handler that dispatch failed.
 */
package com.elderex.p6cloudgame.service;

import com.elderex.p6cloudgame.component.LoadingProgressDialog;
import com.illusion.light.EffectUtil;

class ChooseNodeFailedRunnable implements Runnable {
    final ChooseNodeTask task;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(79);
    }

    /**
     * Captures only the enclosing task and carries no result of its own.
     */
    ChooseNodeFailedRunnable(ChooseNodeTask chooseNodeTask) {
        this.task = chooseNodeTask;
    }

    @Override
    public void run() {
        // The dialog is closed first so the spinner does not stay over the failure handling.
        LoadingProgressDialog.close();
        task.mainActivity.sendToHandler(MainActivityHandlerService.MSG_DISPATCH_FAILED);
    }
}
