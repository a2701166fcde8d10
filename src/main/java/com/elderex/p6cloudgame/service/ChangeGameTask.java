/*
 * Posts a changeGame request to the backend and, only when the answer's code is success, records
 * the new game id in the account model; any other outcome is just logged.
 */
package com.elderex.p6cloudgame.service;

import com.alibaba.fastjson.JSONObject;
import com.elderex.p6cloudgame.model.AccountModel;
import com.elderex.p6cloudgame.utils.LogUtil;
import com.illusion.light.EffectUtil;

import java.util.Map;

/**
 * 通知账号进入游戏的线程
 */

final class ChangeGameTask implements Runnable {
    final String backendUrl;
    final Map params;
    final AccountModel accountModel;
    final String gameId;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(92);
    }

    /**
     * The account model and gameId are held apart from params. All four references are fixed at
     * construction and never reassigned.
     */
    ChangeGameTask(String backendUrl, Map params, AccountModel accountModel, String gameId) {
        this.backendUrl = backendUrl;
        this.params = params;
        this.accountModel = accountModel;
        this.gameId = gameId;
    }

    @Override
    public void run() {
        // A null resp is handled like a failure code: both fall through to the error log.
        JSONObject resp = BackendService.post(backendUrl, "changeGame", params);
        if (resp != null && resp.getIntValue("code") == BackendCodeService.CODE_SUCCESS) {
            // The account keeps its old game id unless this call succeeds, so a failed request
            // leaves local state unchanged.
            accountModel.setGameId(gameId);
        } else {
            LogUtil.e(BackendService.logTag(), "changeGame " + gameId + " failed: " + resp);
        }
    }
}
