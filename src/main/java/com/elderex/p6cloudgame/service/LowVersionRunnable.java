package com.elderex.p6cloudgame.service;

import android.app.Activity;

import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.activity.MainActivity;
import com.elderex.p6cloudgame.utils.AlertDialogUtil;

import com.illusion.light.EffectUtil;

/**
 * Login refused for a client version too old to play.
 */
final class LowVersionRunnable implements Runnable {
    final Activity activity;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(58);
    }

    LowVersionRunnable(final Activity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        // The client is too old to play: the main screen takes the user to the upgrade, other
        // screens can only leave.
        if (activity instanceof MainActivity) {
            UpgradeService.checkUpgrade((MainActivity) activity, false);
        } else {
            AlertDialogUtil.showExitGameAlter(activity, R.string.text_title_remind, R.string.text_upgrade_remind);
        }
    }
}
