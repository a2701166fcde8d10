/*
 * Asks the backend for the user's queue state on a worker thread and turns the reply into one
 * LineUpdateListener callback. A missing reply counts as a network error. Otherwise the code picks
 * the branch: success ends the line with the data object, a need-line-up code reports a new
 * position, user-offline reports not found, a code in the exit set gets common handling and then
 * onExitLineError, and anything else is logged and reported as a server error. The callbacks run
 * on this worker thread, so the listener must move UI work to the UI thread.
 */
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

final class LineupUpdateTask implements Runnable {
    final String backendUrl;
    final Map params;
    final MainActivity mainActivity;
    final LineUpdateListener updateListener;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(89);
    }

    /**
     * Stores the request inputs and the line-update listener once. The listener and activity stay
     * reachable until this task is released.
     */
    LineupUpdateTask(String backendUrl, Map params, MainActivity mainActivity, LineUpdateListener updateListener) {
        this.backendUrl = backendUrl;
        this.params = params;
        this.mainActivity = mainActivity;
        this.updateListener = updateListener;
    }

    @Override
    public void run() {
        JSONObject resp = BackendService.post(backendUrl, "lineupUpdate", params);
        if (resp == null) {
            updateListener.onNetError();
            return;
        }
        int code = resp.getIntValue("code");
        JSONObject data = resp.getJSONObject("data");
        if (code == BackendCodeService.CODE_SUCCESS) {
            // The user's turn: the line ends with the game's start information.
            updateListener.onEndLine(data);
        } else if (code == BackendCodeService.CODE_NEED_LINE_UP) {
            // getIntValue yields 0 for any of the three fields the reply leaves out.
            updateListener.update(data.getIntValue("currentPos"), data.getIntValue("totalSize"),
                    data.getIntValue("waitTime"));
        } else if (code == BackendCodeService.CODE_USER_OFFLINE) {
            updateListener.onNotFound();
        } else if (BackendCodeService.EXIT_LINE_CODE.contains(code)) {
            BackendCodeService.commonErrorCodeProcess(mainActivity, code, resp.getString("msg"), resp.getString("logId"));
            // The listener gets a fixed 1 here, not the backend code.
            updateListener.onExitLineError(1);
        } else {
            LogUtil.w(BackendService.logTag(), "lineupUpdate: " + resp);
            updateListener.onServerError();
        }
    }
}
