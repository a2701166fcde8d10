/*
 * Fetches the player's remaining time and coins from the backend, copies them into the account
 * model, and posts a RefreshPlayTimeRunnable with the same values to the GameActivity's UI thread.
 * A null answer or a non-success code is only logged, leaving the account model and the screen
 * unchanged.
 */
package com.elderex.p6cloudgame.service;

import com.alibaba.fastjson.JSONObject;
import com.elderex.p6cloudgame.activity.GameActivity;
import com.elderex.p6cloudgame.model.AccountModel;
import com.elderex.p6cloudgame.model.PlayTimeModel;
import com.elderex.p6cloudgame.utils.LogUtil;
import com.illusion.light.EffectUtil;

import java.util.Map;

// 获取游戏时长的工作线程
final class GetPlayTimeTask implements Runnable {
    final String backendUrl;
    final Map params;
    final GameActivity gameActivity;
    final AccountModel accountModel;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(93);
    }

    /**
     * Captures the request inputs together with the account model. The GameActivity is held
     * strongly until this task is released.
     */
    GetPlayTimeTask(String backendUrl, Map params, GameActivity gameActivity, AccountModel accountModel) {
        this.backendUrl = backendUrl;
        this.params = params;
        this.gameActivity = gameActivity;
        this.accountModel = accountModel;
    }

    @Override
    public void run() {
        JSONObject resp = BackendService.post(backendUrl, "getPlayTime", params);
        if (resp == null || resp.getIntValue("code") != BackendCodeService.CODE_SUCCESS) {
            LogUtil.e(BackendService.logTag(), "getPlayTime failed: " + resp);
            return;
        }
        // Any field missing from data reads as 0 through getIntValue, so a partial answer zeroes
        // those values rather than failing.
        JSONObject data = resp.getJSONObject("data");
        PlayTimeModel playTime = PlayTimeModel.builder()
                .leftFreeTime(data.getIntValue("leftFreeTime"))
                .leftCoinTime(data.getIntValue("leftCoinTime"))
                .leftVipTime(data.getIntValue("leftVipTime"))
                .duration(data.getIntValue("duration"))
                .leftCoin(data.getIntValue("leftCoin"))
                .build();
        // duration goes only into playTime for the refresh; the account model stores the four left
        // values.
        accountModel.setLeftFreeTime(playTime.getLeftFreeTime());
        accountModel.setLeftCoinTime(playTime.getLeftCoinTime());
        accountModel.setLeftVipTime(playTime.getLeftVipTime());
        accountModel.setLeftCoin(playTime.getLeftCoin());
        // The model is updated on this thread before the refresh is posted, so the screen shows
        // the same numbers the account now holds.
        gameActivity.runOnUiThread(new RefreshPlayTimeRunnable(this, playTime));
    }
}
