package com.elderex.p6cloudgame.activity;

import com.illusion.light.EffectUtil;

/**
 * Launch task holding its activity strongly until run completes.
 */
class MainActivity$8 implements Runnable {
    final MainActivity this$0;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(40);
    }

    MainActivity$8(final MainActivity mainActivity) {
        this.this$0 = mainActivity;
    }

    @Override
    public native void run();
}
