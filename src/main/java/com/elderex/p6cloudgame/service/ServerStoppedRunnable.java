package com.elderex.p6cloudgame.service;

import android.app.Activity;

import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.utils.AlertDialogUtil;

import com.illusion.light.EffectUtil;

/**
 * Login refused while the server is stopped.
 */
final class ServerStoppedRunnable implements Runnable {
    final Activity activity;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(67);
    }

    ServerStoppedRunnable(final Activity activity) {
        this.activity = activity;
    }
    

    @Override
    public void run() {
        // The server is stopped: the only button leaves the screen.
        AlertDialogUtil.showConfirmCancelAlter(activity, R.string.text_stop_server_notice, R.string.text_server_close,
                new ServerStoppedConfirmClickListener(this), false, null).setCancelable(false);
    }
}
