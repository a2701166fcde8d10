package com.elderex.p6cloudgame.service;

import com.illusion.light.EffectUtil;

/**
 * Like the other runnables, this one reaches state only through its owner and has no values of its
 * own.
 */
class LineService$1$1$4 implements Runnable {
    final LineService$1$1 this$1;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(119);
    }

    LineService$1$1$4(final LineService$1$1 owner) {
        super();
        this.this$1 = owner;
    }

    @Override
    public native void run();
}
