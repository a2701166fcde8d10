package com.elderex.p6cloudgame.service;

import com.illusion.light.EffectUtil;

/**
 * Has no captured values of its own. It reaches the model and activity through its owning task.
 */
class LineService$5$1 implements Runnable {
    final LineService$5 this$0;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(126);
    }

    LineService$5$1(final LineService$5 this$0) {
        super();
        this.this$0 = this$0;
    }

    @Override
    public native void run();
}
