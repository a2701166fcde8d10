/*
 * Closes the game's loading view once the game is shown. It acts only when the captured activity
 * is a GameActivity and does nothing for any other activity.
 */
package com.elderex.p6cloudgame.service;

import android.app.Activity;

import com.elderex.p6cloudgame.activity.GameActivity;
import com.illusion.light.EffectUtil;

/**
 * The game is shown: the loading view closes.
 */
final class LoadingCloseRunnable implements Runnable {
    final Activity activity;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(153);
    }

    LoadingCloseRunnable(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity instanceof GameActivity) {
            ((GameActivity) activity).onGameLoadingClose();
        }
    }
}
