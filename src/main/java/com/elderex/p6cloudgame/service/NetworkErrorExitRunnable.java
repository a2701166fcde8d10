/*
 * Shows the exit-game alert, with the remind title and the network-error message, on the activity
 * captured at construction; the alert is built only when run is called.
 */
package com.elderex.p6cloudgame.service;

import android.app.Activity;

import com.elderex.p6cloudgame.utils.AlertDialogUtil;
import com.elderex.p6cloudgame.R;
import com.illusion.light.EffectUtil;

/**
 * The game broke the connection: the only way on is to leave.
 */
final class NetworkErrorExitRunnable implements Runnable {
    final Activity activity;

static {
    EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(161);
}
    NetworkErrorExitRunnable(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AlertDialogUtil.showExitGameAlter(activity, R.string.text_title_remind, R.string.text_network_error_exit);
    }
}
