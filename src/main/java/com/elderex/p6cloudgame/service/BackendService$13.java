package com.elderex.p6cloudgame.service;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.illusion.light.EffectUtil;

import java.util.Map;

/**
 * 执行GM命令 工作线程
 */

final class BackendService$13 implements Runnable {
    final String val$backendUrl;
    final Map val$params;
    final Activity val$activity;
    final String val$cmd;
    final String val$param;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(83);
    }

    /**
     * cmd and param are kept as separate fields, not merged into params. The Map is held by
     * reference, not copied.
     */
    BackendService$13(String backendUrl, Map params, Activity activity, String cmd, String param) {
        val$backendUrl = backendUrl;
        val$params = params;
        val$activity = activity;
        val$cmd = cmd;
        val$param = param;
    }

    @Override
    public void run() {
        JSONObject resp = BackendService.post(val$backendUrl, "gmCommand", val$params);
        if (resp == null) {
            val$activity.runOnUiThread(new BackendService$13$1(this, "gm " + val$cmd + " " + val$param + ": no answer"));
            return;
        }
        int code = resp.getIntValue("code");
        if (code == BackendCodeService.CODE_SUCCESS) {
            val$activity.runOnUiThread(new BackendService$13$2(this));
        } else if (code == BackendCodeService.CODE_TOKEN_EXPIRED || code == BackendCodeService.CODE_GSDK_TOKEN_TIMEOUT) {
            val$activity.runOnUiThread(new BackendService$13$3(this));
        } else {
            val$activity.runOnUiThread(new BackendService$13$4(this, code));
        }
    }
}
