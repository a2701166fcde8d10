/*
 * Routes channel account events, from login cancel to logout, to native handlers tied to one
 * MainActivity.
 */
package com.elderex.p6cloudgame.activity;

import com.illusion.light.EffectUtil;
import com.lannorio.channel.AccountListener;

/**
 * 账号回调
 */
class AccountStateListener implements AccountListener {
    final MainActivity mainActivity;

    static {
        // Runs once at class initialization, so before the constructor or any native handler.
        EffectUtil.Ew0PFxIIElIHCF9WRF1eVURTWA0(29);
    }

    AccountStateListener(final MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public native void onLoginCancel();

    @Override
    public native void onLoginFail(String s);

    @Override
    public native void onLoginSuccess(String s);

    @Override
    public native void onLogout(String s);
}
