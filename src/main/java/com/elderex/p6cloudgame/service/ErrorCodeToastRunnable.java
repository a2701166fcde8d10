/*
 * Shows a short toast whose text is the string resource passed in; the caller picks that resource
 * for a backend code and decides where this runnable runs.
 */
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
    /**
     * This is a string resource id, not the backend code itself.
     */
    final int toastMsgId;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(63);
    }

    ErrorCodeToastRunnable(final Activity activity, final int toastMsgId) {
        this.activity = activity;
        this.toastMsgId = toastMsgId;
    }
    
    @Override
    public void run() {
        ToastUtil.makeText(activity, toastMsgId, Toast.LENGTH_SHORT).show();
    }
}
