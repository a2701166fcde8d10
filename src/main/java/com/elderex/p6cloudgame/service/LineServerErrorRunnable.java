package com.elderex.p6cloudgame.service;

import com.illusion.light.EffectUtil;

/**
 * Owner is its only captured field. Any context comes through listener.
 */
class LineServerErrorRunnable implements Runnable {
    final LineUpdateResultListener listener;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(120);
    }

    LineServerErrorRunnable(final LineUpdateResultListener owner) {
        super();
        this.listener = owner;
    }

    @Override
    public void run() {
        listener.task.activity.sendToHandler(MainActivityHandlerService.MSG_UPDATE_LINE_FAILED);
    }
}
