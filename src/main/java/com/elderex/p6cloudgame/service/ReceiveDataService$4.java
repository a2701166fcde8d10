package com.elderex.p6cloudgame.service;

import android.app.Activity;

import com.illusion.light.EffectUtil;
import com.lannorio.zennorio.ZennoRioListener;

/**
 * ZennoRioListener bound to one activity. onResult receives a success flag and the raw response
 * string.
 */
final class ReceiveDataService$4 implements ZennoRioListener {
    final Activity val$activity;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(154);
    }

    ReceiveDataService$4(final Activity activity) {
        this.val$activity = activity;
    }

    @Override
    public native void onResult(boolean isSuccess, final String response);
}
