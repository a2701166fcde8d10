/*
 * Tells the backend the game was quit, then asks the main screen to reload the account's
 * information.
 */
package com.elderex.p6cloudgame.service;

import com.alibaba.fastjson.JSONObject;
import com.elderex.p6cloudgame.activity.MainActivity;
import com.elderex.p6cloudgame.utils.LogUtil;
import com.illusion.light.EffectUtil;

import java.util.Map;

/**
 * 通知后台 工作线程
 */

final class QuitGameTask implements Runnable {
    final String backendUrl;
    final Map params;
    final MainActivity mainActivity;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(90);
    }

    QuitGameTask(String backendUrl, Map params, MainActivity mainActivity) {
        this.backendUrl = backendUrl;
        this.params = params;
        this.mainActivity = mainActivity;
    }

    @Override
    public void run() {
        // After the quit the account's time and coins are asked again.
        JSONObject resp = BackendService.post(backendUrl, "quitGame", params);
        LogUtil.i(BackendService.logTag(), "quitGame: " + resp);
        // Posted whether or not resp is null, so the account refresh also happens after a failed
        // or missing backend call.
        mainActivity.runOnUiThread(mainActivity::tryQueryAccountInfo);
    }
}
