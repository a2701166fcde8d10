package com.elderex.p6cloudgame.service;

import com.illusion.light.EffectUtil;

/**
 * The listener that created it is its only captured field; any context comes through it.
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
