/*
 * Picks the path by the captured activity's type: a GameActivity gets its onOverTime hook, and any
 * other activity gets a plain info alert with the over-time message.
 */
package com.elderex.p6cloudgame.service;

import android.app.Activity;

import com.elderex.p6cloudgame.utils.AlertDialogUtil;
import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.activity.GameActivity;
import com.illusion.light.EffectUtil;

/**
 * No play time is left: the game screen ends the game, another screen tells it.
 */
final class NoFreeTimeRunnable implements Runnable {
    final Activity activity;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(72);
    }

    NoFreeTimeRunnable(final Activity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        // A null activity fails instanceof and so takes the alert branch.
        if (activity instanceof GameActivity) {
            ((GameActivity) activity).onOverTime();
        } else {
            AlertDialogUtil.showCommonInfoAlter(activity, R.string.text_title_remind, R.string.text_over_time);
        }
    }
}
