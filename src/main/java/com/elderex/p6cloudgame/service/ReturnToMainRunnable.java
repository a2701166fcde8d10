package com.elderex.p6cloudgame.service;

import android.content.Intent;

import com.elderex.p6cloudgame.activity.MainActivity;
import com.illusion.light.EffectUtil;

/**
 * Has no captured values of its own. It reaches the model and activity through its owning task.
 */
class ReturnToMainRunnable implements Runnable {
    final LineStateWatchTask task;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(126);
    }

    ReturnToMainRunnable(final LineStateWatchTask task) {
        super();
        this.task = task;
    }

    @Override
    public void run() {
        // The turn came while the user was away: the main screen, with the enter dialog, returns.
        MainActivity activity = task.activity;
        FloatWindowService.unbindService(activity);
        activity.startActivity(new Intent(activity, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
