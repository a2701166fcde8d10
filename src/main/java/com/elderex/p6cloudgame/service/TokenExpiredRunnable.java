package com.elderex.p6cloudgame.service;

import android.app.Activity;

import android.widget.Toast;

import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.activity.MainActivity;
import com.elderex.p6cloudgame.utils.ToastUtil;

import com.illusion.light.EffectUtil;

/**
 * The login expired: tells the user, and the main screen logs out so the user logs in again.
 */
final class TokenExpiredRunnable implements Runnable {
    final Activity activity;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(69);
    }

    TokenExpiredRunnable(final Activity activity) {
        this.activity = activity;
    }
    

    @Override
    public void run() {
        ToastUtil.makeText(activity, R.string.text_token_expired, Toast.LENGTH_SHORT).show();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).logout(false);
        }
    }
}
