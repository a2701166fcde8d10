/*
 * Runs the chooseNode request off the UI thread, then passes the JSON reply, or a failure when
 * post returned null, to one of two runnables posted to the MainActivity. Both runnables receive
 * this task, so its fields (the activity and the chosen nodeId) travel with the result.
 */
package com.elderex.p6cloudgame.service;

import com.alibaba.fastjson.JSONObject;
import com.elderex.p6cloudgame.activity.MainActivity;
import com.illusion.light.EffectUtil;

import java.util.Map;

/**
 * 选路工作线程
 */

final class ChooseNodeTask implements Runnable {
    final String backendUrl;
    final Map params;
    final MainActivity mainActivity;
    final String nodeId;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(77);
    }

    ChooseNodeTask(String backendUrl, Map params, MainActivity mainActivity, String nodeId) {
        this.backendUrl = backendUrl;
        this.params = params;
        this.mainActivity = mainActivity;
        this.nodeId = nodeId;
    }

    @Override
    public void run() {
        // The answer is handled on the UI thread: it opens the game, the line or a notice.
        JSONObject resp = BackendService.post(backendUrl, "chooseNode", params);
        if (resp == null) {
            mainActivity.runOnUiThread(new ChooseNodeFailedRunnable(this));
        } else {
            mainActivity.runOnUiThread(new ChooseNodeResultRunnable(this, resp));
        }
    }
}
