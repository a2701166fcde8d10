package com.elderex.p6cloudgame.service;

import com.illusion.light.EffectUtil;

/**
 * Owner is its only captured field. Any context comes through this$1.
 */
class LineService$1$1$5 implements Runnable {
    final LineService$1$1 this$1;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(120);
    }

    LineService$1$1$5(final LineService$1$1 owner) {
        super();
        this.this$1 = owner;
    }

    @Override
    public void run() {
        this$1.this$0.val$activity.sendToHandler(MainActivityHandlerService.MSG_UPDATE_LINE_FAILED);
    }
}
