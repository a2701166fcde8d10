package com.elderex.p6cloudgame.service;

import android.app.Activity;

import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.utils.AlertDialogUtil;
import com.illusion.light.EffectUtil;

final class ServerConfigErrorRunnable implements Runnable {
    final Activity activity;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(102);
    }

    /**
     * Captures only the activity, which the nested click listener can reach through this task.
     */
    ServerConfigErrorRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Without a server nothing can be played: the only way on is to ask again.
        AlertDialogUtil.showConfirmCancelAlter(activity, R.string.text_title_remind, R.string.text_config_error,
                new RetryChooseServerClickListener(this), false, null).setCancelable(false);
    }
}
