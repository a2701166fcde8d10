package com.elderex.p6cloudgame.activity;

import com.illusion.light.EffectUtil;
import com.lannorio.analytics.EmulatorListener;

/**
 * The result flag and the isEmulator flag arrive separately, so a failed check still carries an
 * isEmulator value.
 */
class MainActivity$14 implements EmulatorListener {
    final MainActivity this$0;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(32);
    }

    MainActivity$14(final MainActivity mainActivity) {
        this.this$0 = mainActivity;
    }

    @Override
    public native void onEmulatorResult(boolean result, boolean isEmulator, String msg);
}
