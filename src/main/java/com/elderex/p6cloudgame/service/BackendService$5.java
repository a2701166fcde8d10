package com.elderex.p6cloudgame.service;

import com.alibaba.fastjson.JSONObject;
import com.elderex.p6cloudgame.activity.MainActivity;
import com.elderex.p6cloudgame.utils.LogUtil;
import com.illusion.light.EffectUtil;

import java.util.Map;

/**
 * 通知后台 工作线程
 */

final class BackendService$5 implements Runnable {
    final String val$backendUrl;
    final Map val$params;
    final MainActivity val$mainActivity;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(91);
    }

    /**
     * Same inputs as the previous notify task. params is the caller's Map, not a copy.
     */
    BackendService$5(String backendUrl, Map params, MainActivity mainActivity) {
        val$backendUrl = backendUrl;
        val$params = params;
        val$mainActivity = mainActivity;
    }

    @Override
    public void run() {
        JSONObject resp = BackendService.post(val$backendUrl, "exitLine", val$params);
        LogUtil.i(BackendService.logTag(), "exitLine: " + resp);
        if (resp == null || resp.getIntValue("code") != BackendCodeService.CODE_SUCCESS) {
            val$mainActivity.sendToHandler(MainActivityHandlerService.MSG_UPDATE_LINE_FAILED);
        }
    }
}
