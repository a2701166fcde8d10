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
class BackendService$1$1 implements Runnable {

    final BackendService$1 this$0;
    final JSONObject val$jsonObject;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(78);
    }

    /**
     * Stores the enclosing choose-node task and the JSONObject by reference. The object is shared
     * with the caller, not copied.
     */
    BackendService$1$1(BackendService$1 chooseNodeTask, JSONObject jsonObject) {
        this.this$0 = chooseNodeTask;
        this.val$jsonObject = jsonObject;
    }

    @Override
    public void run() {
        MainActivity activity = this$0.val$mainActivity;
        LoadingProgressDialog.close();
        int code = val$jsonObject.getIntValue("code");
        JSONObject data = val$jsonObject.getJSONObject("data");
        LogUtil.i(BackendService.logTag(), "chooseNode " + this$0.val$nodeId + ": " + val$jsonObject);
        switch (code) {
            case BackendCodeService.CODE_SUCCESS:
                // A game place at once.
                LineModel.getInstance().lineSuccess();
                activity.launchGame(data.getJSONObject("appInfo"), this$0.val$nodeId);
                break;
            case BackendCodeService.CODE_NEED_LINE_UP:
                LineService.showLineDialog(data, NodeModel.getInstance().getNodeInfoById(this$0.val$nodeId), activity);
                break;
            case BackendCodeService.CODE_NODE_FULL:
                NodeService.onChooseNodeFull(activity);
                break;
            default:
                BackendCodeService.commonErrorCodeProcess(activity, code, val$jsonObject.getString("msg"),
                        val$jsonObject.getString("logId"));
                break;
        }
    }
}
