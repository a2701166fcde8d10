/*
 * Confirm button of the protocol-update reminder. Each click opens the license update guide again
 * with a fresh ProtocolUpdateGuideListener on the same main activity, so refusing again brings the
 * reminder back.
 */
package com.elderex.p6cloudgame.activity;

import com.lannorio.userprotocol.UserProtocolAgent;
import android.view.View;

import com.illusion.light.EffectUtil;

/**
 * Reaches the activity only through the ProtocolUpdateGuideListener that created it.
 */
class ProtocolUpdateConfirmClickListener implements View.OnClickListener {
    final ProtocolUpdateGuideListener listener;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(31);
    }

    ProtocolUpdateConfirmClickListener(final ProtocolUpdateGuideListener updateGuideCallback) {
        this.listener = updateGuideCallback;
    }

    @Override
    public void onClick(View v) {
        UserProtocolAgent.getInstance().showLicenseUpdateGuide(new ProtocolUpdateGuideListener(listener.activity));
    }
}
