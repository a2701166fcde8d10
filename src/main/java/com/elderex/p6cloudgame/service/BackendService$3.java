package com.elderex.p6cloudgame.service;

import com.alibaba.fastjson.JSONObject;
import com.elderex.p6cloudgame.activity.MainActivity;
import com.elderex.p6cloudgame.listener.LineUpdateListener;
import com.elderex.p6cloudgame.utils.LogUtil;
import com.illusion.light.EffectUtil;

import java.util.Map;

/**
 * 获取线路更新 工作线程
 */

final class BackendService$3 implements Runnable {
    final String val$backendUrl;
    final Map val$params;
    final MainActivity val$mainActivity;
    final LineUpdateListener val$updateListener;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(89);
    }

    /**
     * Stores the request inputs and the line-update listener once. The listener and activity stay
     * reachable until this task is released.
     */
    BackendService$3(String backendUrl, Map params, MainActivity mainActivity, LineUpdateListener updateListener) {
        val$backendUrl = backendUrl;
        val$params = params;
        val$mainActivity = mainActivity;
        val$updateListener = updateListener;
    }

    @Override
    public void run() {
        JSONObject resp = BackendService.post(val$backendUrl, "lineupUpdate", val$params);
        if (resp == null) {
            val$updateListener.onNetError();
            return;
        }
        int code = resp.getIntValue("code");
        JSONObject data = resp.getJSONObject("data");
        if (code == BackendCodeService.CODE_SUCCESS) {
            // The user's turn: the line ends with the game's start information.
            val$updateListener.onEndLine(data);
        } else if (code == BackendCodeService.CODE_NEED_LINE_UP) {
            val$updateListener.update(data.getIntValue("currentPos"), data.getIntValue("totalSize"),
                    data.getIntValue("waitTime"));
        } else if (code == BackendCodeService.CODE_USER_OFFLINE) {
            val$updateListener.onNotFound();
        } else if (BackendCodeService.EXIT_LINE_CODE.contains(code)) {
            BackendCodeService.commonErrorCodeProcess(val$mainActivity, code, resp.getString("msg"), resp.getString("logId"));
            val$updateListener.onExitLineError(1);
        } else {
            LogUtil.w(BackendService.logTag(), "lineupUpdate: " + resp);
            val$updateListener.onServerError();
        }
    }
}
