package com.elderex.p6cloudgame.service;

import com.elderex.p6cloudgame.activity.GameActivity;
import com.elderex.p6cloudgame.model.AccountModel;
import com.illusion.light.EffectUtil;

import java.util.Map;

// 获取游戏时长的工作线程
final class BackendService$7 implements Runnable {
    final String val$backendUrl;
    final Map val$params;
    final GameActivity val$gameActivity;
    final AccountModel val$accountModel;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(93);
    }

    /**
     * Captures the request inputs together with the account model. The GameActivity is held
     * strongly until this task is released.
     */
    BackendService$7(String backendUrl, Map params, GameActivity gameActivity, AccountModel accountModel) {
        val$backendUrl = backendUrl;
        val$params = params;
        val$gameActivity = gameActivity;
        val$accountModel = accountModel;
    }

    @Override
    public native void run();
}
