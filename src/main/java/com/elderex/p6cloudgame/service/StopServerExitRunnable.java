/*
 * Shows the exit-game alert titled with the stop-server notice and carrying the server-closed
 * message; what its buttons do is decided by AlertDialogUtil.showExitGameAlter.
 */
package com.elderex.p6cloudgame.service;

import android.app.Activity;

import com.elderex.p6cloudgame.utils.AlertDialogUtil;
import com.elderex.p6cloudgame.R;
import com.illusion.light.EffectUtil;

/**
 * The server is stopped: the only way on is to leave.
 */
final class StopServerExitRunnable implements Runnable {
    final Activity activity;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(74);
    }

    /**
     * Only the activity is kept; run takes no other input.
     */
    StopServerExitRunnable(final Activity activity) {
        this.activity = activity;
    }
    

    @Override
    public void run() {
        AlertDialogUtil.showExitGameAlter(activity, R.string.text_stop_server_notice, R.string.text_server_close);
    }
}
