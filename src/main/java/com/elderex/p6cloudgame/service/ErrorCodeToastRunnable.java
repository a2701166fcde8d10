package com.elderex.p6cloudgame.service;

import android.app.Activity;

import android.widget.Toast;

import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.utils.ToastUtil;

import com.illusion.light.EffectUtil;

/**
 * Shows the toast chosen for a backend code.
 */
final class ErrorCodeToastRunnable implements Runnable {
    final Activity activity;
    final int finalToastMsgId;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(63);
    }

    ErrorCodeToastRunnable(final Activity activity, final int finalToastMsgId) {
        this.activity = activity;
        this.finalToastMsgId = finalToastMsgId;
    }
    
    @Override
    public void run() {
        ToastUtil.makeText(activity, finalToastMsgId, Toast.LENGTH_SHORT).show();
    }
}
