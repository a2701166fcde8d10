/*
 * Sends one GM command to the backend off the UI thread and reports the outcome as a toast on the
 * UI thread. run posts params to the "gmCommand" endpoint, then picks one toast runnable from the
 * reply: no answer, success, expired token or any other code. Each toast reads activity and cmd
 * back through this task.
 */
package com.elderex.p6cloudgame.service;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.illusion.light.EffectUtil;

import java.util.Map;

/**
 * 执行GM命令 工作线程
 */

final class GmCommandTask implements Runnable {
    final String backendUrl;
    final Map params;
    final Activity activity;
    final String cmd;
    /**
     * Read only for the no-answer message; the request itself sends params.
     */
    final String param;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(83);
    }

    /**
     * cmd and param are kept as separate fields, not merged into params. The Map is held by
     * reference, not copied.
     */
    GmCommandTask(String backendUrl, Map params, Activity activity, String cmd, String param) {
        this.backendUrl = backendUrl;
        this.params = params;
        this.activity = activity;
        this.cmd = cmd;
        this.param = param;
    }

    @Override
    public void run() {
        JSONObject resp = BackendService.post(backendUrl, "gmCommand", params);
        if (resp == null) {
            activity.runOnUiThread(new GmCommandErrorToast(this, "gm " + cmd + " " + param + ": no answer"));
            return;
        }
        int code = resp.getIntValue("code");
        // Both token codes share the expired toast; any other code goes to the failed toast with
        // its number.
        if (code == BackendCodeService.CODE_SUCCESS) {
            activity.runOnUiThread(new GmCommandSuccessToast(this));
        } else if (code == BackendCodeService.CODE_TOKEN_EXPIRED || code == BackendCodeService.CODE_GSDK_TOKEN_TIMEOUT) {
            activity.runOnUiThread(new GmCommandTokenExpiredToast(this));
        } else {
            activity.runOnUiThread(new GmCommandFailedToast(this, code));
        }
    }
}
