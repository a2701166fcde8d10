package com.elderex.p6cloudgame.activity;

import com.illusion.light.EffectUtil;

/**
 * Task bound to one activity instance; the work itself is native.
 */
class MainActivity$2 implements Runnable {
    final MainActivity this$0;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(34);
    }

    MainActivity$2(final MainActivity mainActivity) {
        this.this$0 = mainActivity;
    }

    @Override
    public void run() {
        MainActivity.meetHardware(this$0);
    }
}
