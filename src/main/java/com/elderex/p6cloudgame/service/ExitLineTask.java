/*
 * Posts exitLine to the backend and logs the answer; when there is no answer or its code is not
 * success, it sends MSG_UPDATE_LINE_FAILED to the MainActivity handler.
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

final class ExitLineTask implements Runnable {
    final String backendUrl;
    final Map params;
    final MainActivity mainActivity;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(91);
    }

    /**
     * Same inputs as the previous notify task. params is the caller's Map, not a copy.
     */
    ExitLineTask(String backendUrl, Map params, MainActivity mainActivity) {
        this.backendUrl = backendUrl;
        this.params = params;
        this.mainActivity = mainActivity;
    }

    @Override
    public void run() {
        JSONObject resp = BackendService.post(backendUrl, "exitLine", params);
        // The answer is logged before the check, so both outcomes, including a null answer, appear
        // in the log.
        LogUtil.i(BackendService.logTag(), "exitLine: " + resp);
        if (resp == null || resp.getIntValue("code") != BackendCodeService.CODE_SUCCESS) {
            // A successful answer sends nothing; only a failure reaches the activity.
            mainActivity.sendToHandler(MainActivityHandlerService.MSG_UPDATE_LINE_FAILED);
        }
    }
}
