package com.elderex.p6cloudgame.service;

import com.illusion.light.EffectUtil;

/**
 * Owner is its only captured field. Any context comes through listener.
 */
class LineService$1$1$5 implements Runnable {
    final LineService$1$1 listener;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(120);
    }

    LineService$1$1$5(final LineService$1$1 owner) {
        super();
        this.listener = owner;
    }

    @Override
    public void run() {
        listener.task.activity.sendToHandler(MainActivityHandlerService.MSG_UPDATE_LINE_FAILED);
    }
}
