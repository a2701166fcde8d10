/*
 * Answers the full-version request. The message is shown as a short toast only when the button may
 * not be used; otherwise nothing happens.
 */
package com.elderex.p6cloudgame.activity;

import android.widget.Toast;
import com.elderex.p6cloudgame.utils.ToastUtil;
import com.illusion.light.EffectUtil;
import com.lannorio.android.ICommonCallbackWithJudge;

/**
 * Callback with two parts: whether the button may be interacted with, and a message.
 */
class OpenFullVersionCallback implements ICommonCallbackWithJudge {
    final MainActivity activity;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(39);
    }

    OpenFullVersionCallback(final MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void invoke(boolean btnInteractable, String msg) {
        // An interactable button leaves nothing to tell the user.
        if (!btnInteractable) {
            ToastUtil.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
