/*
 * Turns a choose-node answer into the next screen: after closing the loading dialog, it reads the
 * answer's code and data, logs them with the node id, and branches on the code. Success starts the
 * game at the node, and a queue code opens the line dialog for that node's info. A full node goes
 * to NodeService, and any other code goes to the shared error handling with the answer's msg and
 * logId.
 */
package com.elderex.p6cloudgame.service;

import com.alibaba.fastjson.JSONObject;
import com.elderex.p6cloudgame.activity.MainActivity;
import com.elderex.p6cloudgame.component.LoadingProgressDialog;
import com.elderex.p6cloudgame.model.LineModel;
import com.elderex.p6cloudgame.model.NodeModel;
import com.elderex.p6cloudgame.utils.LogUtil;
import com.illusion.light.EffectUtil;

/**
 * 处理选路返回结果
 */
class ChooseNodeResultRunnable implements Runnable {

    final ChooseNodeTask task;
    final JSONObject jsonObject;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(78);
    }

    /**
     * Stores the enclosing choose-node task and the JSONObject by reference. The object is shared
     * with the caller, not copied.
     */
    ChooseNodeResultRunnable(ChooseNodeTask chooseNodeTask, JSONObject jsonObject) {
        this.task = chooseNodeTask;
        this.jsonObject = jsonObject;
    }

    @Override
    public void run() {
        MainActivity activity = task.mainActivity;
        LoadingProgressDialog.close();
        int code = jsonObject.getIntValue("code");
        // data is only read into in the success branch and handed on in the queue branch, so an
        // error answer without data still reaches its branch.
        JSONObject data = jsonObject.getJSONObject("data");
        LogUtil.i(BackendService.logTag(), "chooseNode " + task.nodeId + ": " + jsonObject);
        switch (code) {
            case BackendCodeService.CODE_SUCCESS:
                // A game place at once.
                LineModel.getInstance().lineSuccess();
                activity.launchGame(data.getJSONObject("appInfo"), task.nodeId);
                break;
            case BackendCodeService.CODE_NEED_LINE_UP:
                LineService.showLineDialog(data, NodeModel.getInstance().getNodeInfoById(task.nodeId), activity);
                break;
            case BackendCodeService.CODE_NODE_FULL:
                NodeService.onChooseNodeFull(activity);
                break;
            default:
                BackendCodeService.commonErrorCodeProcess(activity, code, jsonObject.getString("msg"),
                        jsonObject.getString("logId"));
                break;
        }
    }
}
