/*
 * Posted by LogUploadTouchListener at a burst's first press; one second later it zeroes that
 * listener's press count.
 */
package com.elderex.p6cloudgame.activity;

import com.illusion.light.EffectUtil;

class TapCountResetRunnable implements Runnable {
    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(3);
    }

    final LogUploadTouchListener listener;

    TapCountResetRunnable(final LogUploadTouchListener outer) {
        this.listener = outer;
    }

    /** The second is over: counting starts again. */
    @Override
    public void run() {
        listener.clickDownTime = 0;
    }
}
