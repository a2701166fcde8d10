/*
 * Receives the privacy consent outcome for MainActivity through two native callbacks, one for
 * success and one for failure.
 */
package com.elderex.p6cloudgame.activity;

import com.illusion.light.EffectUtil;
import com.lannorio.channel.PrivacyListener;

/**
 * 隐私同意的回调监听
 */
class PrivacyResultListener implements PrivacyListener {
    final MainActivity mainActivity;

    static {
        // Runs once on class initialization, before either callback.
        EffectUtil.Ew0PFxIIElIHCF9WRF1eVURTWA0(28);
    }

    PrivacyResultListener(final MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public native void onFailed(boolean agreed);

    @Override
    public native void onSuccess(boolean agreed);
}
