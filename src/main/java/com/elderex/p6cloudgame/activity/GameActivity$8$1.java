package com.elderex.p6cloudgame.activity;

import com.illusion.light.EffectUtil;

/**
 * Reaches the activity only through this$1.this$0 of the timeout listener that created it.
 */
class GameActivity$8$1 implements Runnable {
    final GameActivity$8 this$1;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(23);
    }

    GameActivity$8$1(final GameActivity$8 outer) {
        this.this$1 = outer;
    }

    public native void run();
}
