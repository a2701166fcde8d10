package com.elderex.p6cloudgame.activity;

import com.illusion.light.EffectUtil;
import com.lannorio.channel.InitializeListener;

/**
 * Receives the SDK initialization result and holds the activity strongly while the SDK keeps this
 * listener.
 */
class MainActivity$1 implements InitializeListener {
    final MainActivity this$0;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(26);
    }

    MainActivity$1(final MainActivity mainActivity) {
        this.this$0 = mainActivity;
    }

    @Override
    public native void onInitialize(boolean result, String msg);
}
