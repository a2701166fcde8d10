package com.elderex.p6cloudgame.listener;

import com.illusion.light.EffectUtil;
import com.lannorio.realname.RealNameListener;

/**
 * The static block runs once, on first use of the class, before any constructor.
 */
class RealNameResultListener implements RealNameListener {
    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(47);
    }

    /**
     * The final field outer is the only Java-side state the native onResult has.
     */
    RealNameResultListener(final RealNameVerifyListener outer) {
        this.outer = outer;
    }

    @Override
    public native void onResult(final boolean success, final String data);

    final RealNameVerifyListener outer;
}
