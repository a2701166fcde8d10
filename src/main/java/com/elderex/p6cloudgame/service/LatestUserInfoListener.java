package com.elderex.p6cloudgame.service;

import android.app.Activity;

import com.elderex.p6cloudgame.utils.LogUtil;
import com.elderex.p6cloudgame.utils.SecurityUtil;
import com.illusion.light.EffectUtil;
import com.lannorio.zennorio.ZennoRioListener;

/**
 * The user last signed in on the cloud device goes to the game as its login (under the ARC4 key once exchanged).
 */
final class LatestUserInfoListener implements ZennoRioListener {
    final Activity activity;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(154);
    }

    LatestUserInfoListener(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isSuccess, final String response) {
        if (!isSuccess) {
            LogUtil.w(ReceiveDataService.logTag(), "latest user info failed: " + response);
            return;
        }
        boolean encode = SecurityUtil.hasReady();
        SendDataService.sendLoginReq(activity, encode ? SecurityUtil.keyEncrypt(activity, response) : response, encode ? 1 : 0);
    }
}
