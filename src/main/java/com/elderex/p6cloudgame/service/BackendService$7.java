package com.elderex.p6cloudgame.service;

import com.alibaba.fastjson.JSONObject;
import com.elderex.p6cloudgame.activity.GameActivity;
import com.elderex.p6cloudgame.model.AccountModel;
import com.elderex.p6cloudgame.model.PlayTimeModel;
import com.elderex.p6cloudgame.utils.LogUtil;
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
    public void run() {
        JSONObject resp = BackendService.post(val$backendUrl, "getPlayTime", val$params);
        if (resp == null || resp.getIntValue("code") != BackendCodeService.CODE_SUCCESS) {
            LogUtil.e(BackendService.logTag(), "getPlayTime failed: " + resp);
            return;
        }
        JSONObject data = resp.getJSONObject("data");
        PlayTimeModel playTime = PlayTimeModel.builder()
                .leftFreeTime(data.getIntValue("leftFreeTime"))
                .leftCoinTime(data.getIntValue("leftCoinTime"))
                .leftVipTime(data.getIntValue("leftVipTime"))
                .duration(data.getIntValue("duration"))
                .leftCoin(data.getIntValue("leftCoin"))
                .build();
        val$accountModel.setLeftFreeTime(playTime.getLeftFreeTime());
        val$accountModel.setLeftCoinTime(playTime.getLeftCoinTime());
        val$accountModel.setLeftVipTime(playTime.getLeftVipTime());
        val$accountModel.setLeftCoin(playTime.getLeftCoin());
        val$gameActivity.runOnUiThread(new BackendService$7$1(this, playTime));
    }
}
