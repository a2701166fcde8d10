package com.elderex.p6cloudgame.activity;

import com.lannorio.userprotocol.UserProtocolAgent;
import android.view.View;

import com.illusion.light.EffectUtil;

/**
 * Reaches the activity only through its enclosing update-guide callback in this$1.
 */
class MainActivity$13$1 implements View.OnClickListener {
    final MainActivity$13 this$1;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(31);
    }

    MainActivity$13$1(final MainActivity$13 updateGuideCallback) {
        this.this$1 = updateGuideCallback;
    }

    @Override
    public void onClick(View v) {
        UserProtocolAgent.getInstance().showLicenseUpdateGuide(new MainActivity$13(this$1.this$0));
    }
}
