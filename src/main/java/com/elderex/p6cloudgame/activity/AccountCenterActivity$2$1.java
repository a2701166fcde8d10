package com.elderex.p6cloudgame.activity;

import com.illusion.light.EffectUtil;

class AccountCenterActivity$2$1 implements Runnable {
    static {
        // Index 3 is unique to this class.
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(3);
    }

    /**
     * Reaches the activity only through the touch listener that created it.
     */
    final AccountCenterActivity$2 this$1;

    AccountCenterActivity$2$1(final AccountCenterActivity$2 outer) {
        this.this$1 = outer;
    }

    /** The second is over: counting starts again. */
    @Override
    public void run() {
        this$1.clickDownTime = 0;
    }
}
