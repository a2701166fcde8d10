package com.elderex.p6cloudgame.service;

import android.app.Activity;

import com.illusion.light.EffectUtil;
import com.lannorio.gameserverlist.ServerListListener;

// 服务器列表结果回调
final class ChooseServerService$2 implements ServerListListener {

    final Activity val$activity;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(99);
    }

    /**
     * Like the first listener, it keeps the activity reachable for as long as the callback itself
     * is referenced.
     */
    ChooseServerService$2(Activity activity) {
        this.val$activity = activity;
    }

    @Override
    public native void onGetResult(boolean result, String response);
}
