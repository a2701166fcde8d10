package com.elderex.p6cloudgame.activity;

import com.illusion.light.EffectUtil;
import com.lannorio.channel.ChannelCommonListener;

class AccountCenterActivity$1 implements ChannelCommonListener {
    static {
        // Index 1 is unique to this class.
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(1);
    }

    /**
     * Holds the activity for as long as this listener is referenced.
     */
    final AccountCenterActivity this$0;

    AccountCenterActivity$1(final AccountCenterActivity outer) {
        this.this$0 = outer;
    }

    @Override
    public native void onResult(boolean isSuccess, String msg);
}
