package com.elderex.p6cloudgame.activity;

import com.illusion.light.EffectUtil;
import com.lannorio.channel.PrivacyListener;

/**
 * Both onSuccess and onFailed carry isGrant, so a failure still reports whether permission was
 * granted.
 */
class MainActivity$5 implements PrivacyListener {
    final MainActivity this$0;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(37);
    }

    MainActivity$5(final MainActivity mainActivity) {
        this.this$0 = mainActivity;
    }

    @Override
    public native void onFailed(boolean isGrant);

    @Override
    public native void onSuccess(boolean isGrant);
}
