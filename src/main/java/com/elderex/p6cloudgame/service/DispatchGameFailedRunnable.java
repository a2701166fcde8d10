package com.elderex.p6cloudgame.service;

import android.app.Activity;

import android.widget.Toast;
import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.utils.ToastUtil;
import com.illusion.light.EffectUtil;

/**
 * No game could be dispatched (code): the user is told and the line is left.
 */
final class DispatchGameFailedRunnable implements Runnable {
    final Activity activity;
    final int code;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(75);
    }

    DispatchGameFailedRunnable(final Activity activity, final int code) {
        this.activity = activity;
        this.code = code;
    }
    
    @Override
    public void run() {
        ToastUtil.makeText(activity, R.string.text_dispatch_game_failed, Toast.LENGTH_SHORT).show();
        LineService.closePossible(activity);
    }
}
