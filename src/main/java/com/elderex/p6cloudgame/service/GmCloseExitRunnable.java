package com.elderex.p6cloudgame.service;

import android.app.Activity;

import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.utils.AlertDialogUtil;

import com.illusion.light.EffectUtil;

/**
 * The server was closed by GM: the only way on is to leave.
 */
final class GmCloseExitRunnable implements Runnable {
    final Activity activity;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(70);
    }

    GmCloseExitRunnable(final Activity activity) {
        this.activity = activity;
    }
    

    @Override
    public void run() {
        AlertDialogUtil.showExitGameAlter(activity, R.string.text_title_remind, R.string.text_server_close);
    }
}
