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
    final AccountCenterActivity$2 listener;

    AccountCenterActivity$2$1(final AccountCenterActivity$2 outer) {
        this.listener = outer;
    }

    /** The second is over: counting starts again. */
    @Override
    public void run() {
        listener.clickDownTime = 0;
    }
}
