/*
 * When run, shows the exit-game alert with the anti-addiction title and message on the given
 * activity.
 */
package com.elderex.p6cloudgame.service;

import android.app.Activity;

import com.elderex.p6cloudgame.utils.AlertDialogUtil;
import com.elderex.p6cloudgame.R;
import com.illusion.light.EffectUtil;

/**
 * The health limit is reached: the only way on is to leave.
 */
final class AntiAddictionExitRunnable implements Runnable {
    final Activity activity;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(158);
    }

    AntiAddictionExitRunnable(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The activity is held until this runs, so a posted instance keeps it reachable.
        AlertDialogUtil.showExitGameAlter(activity, R.string.text_anti_addiction_title, R.string.text_anti_addiction_yong_info);
    }
}
