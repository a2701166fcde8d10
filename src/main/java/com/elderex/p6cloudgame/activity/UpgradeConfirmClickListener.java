package com.elderex.p6cloudgame.activity;

import com.elderex.p6cloudgame.service.UpgradeService;
import android.view.View;

import com.illusion.light.EffectUtil;

/**
 * Click listener bound to one activity instance; the click handling is native.
 */
class UpgradeConfirmClickListener implements View.OnClickListener {
    final MainActivity activity;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(29);
    }

    UpgradeConfirmClickListener(final MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        // The version is too low to play: the only way on is the upgrade.
        UpgradeService.checkUpgrade(activity, false);
    }
}
