package com.elderex.p6cloudgame.service;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.illusion.light.EffectUtil;

/**
 * Runnable carrying one activity and one JSON object. Both are fixed at construction and read by
 * the native run().
 */
final class ReceiveDataService$1 implements Runnable {
    final Activity val$activity;
    final JSONObject val$jsonObject;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(150);
    }

    ReceiveDataService$1(final Activity activity, final JSONObject jsonObject) {
        this.val$activity = activity;
        this.val$jsonObject = jsonObject;
    }

    @Override
    public native void run();
}
