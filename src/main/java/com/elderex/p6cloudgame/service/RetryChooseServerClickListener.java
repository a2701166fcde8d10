/*
 * Retry button of the server-config error dialog: it runs chooseServer again from the start, which
 * picks the debug or release path afresh.
 */
package com.elderex.p6cloudgame.service;

import android.view.View;

import com.illusion.light.EffectUtil;

class RetryChooseServerClickListener implements View.OnClickListener {
    final ServerConfigErrorRunnable task;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(103);
    }

    RetryChooseServerClickListener(ServerConfigErrorRunnable outer) {
        this.task = outer;
    }

    @Override
    public void onClick(View v) {
        ChooseServerService.chooseServer(task.activity);
    }
}
