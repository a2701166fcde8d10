package com.elderex.p6cloudgame.service;

import android.app.Activity;

import com.elderex.p6cloudgame.utils.AlertDialogUtil;
import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.activity.MainActivity;
import com.illusion.light.EffectUtil;

/**
 * The token was replaced by a newer login: the user is told, and the main screen logs out so the user logs in again.
 */
final class OldTokenRunnable implements Runnable {
    final Activity activity;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(73);
    }

    OldTokenRunnable(final Activity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        AlertDialogUtil.showCommonInfoAlter(activity, R.string.text_title_remind, R.string.text_old_token);
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).logout(false);
        }
    }
}
