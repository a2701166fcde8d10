package com.elderex.p6cloudgame.activity;

import com.lannorio.userprotocol.UserProtocolAgent;
import android.view.View;

import com.illusion.light.EffectUtil;

/**
 * Reaches the activity only through its enclosing update-guide callback in listener.
 */
class MainActivity$13$1 implements View.OnClickListener {
    final MainActivity$13 listener;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(31);
    }

    MainActivity$13$1(final MainActivity$13 updateGuideCallback) {
        this.listener = updateGuideCallback;
    }

    @Override
    public void onClick(View v) {
        UserProtocolAgent.getInstance().showLicenseUpdateGuide(new MainActivity$13(listener.activity));
    }
}
