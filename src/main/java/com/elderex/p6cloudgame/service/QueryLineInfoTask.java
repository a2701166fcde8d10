/*
 * Queries the backend for per-node line states on a worker thread and folds them into the node
 * model. With no reply, it closes the loading dialog and sends the query-failed message to the
 * activity's handler. With a non-success code, it closes the dialog and passes code, msg and logId
 * to the common error handling. On success it updates node states, then calls the listener's
 * afterUpdate with the activity.
 */
package com.elderex.p6cloudgame.service;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elderex.p6cloudgame.activity.MainActivity;
import com.elderex.p6cloudgame.component.LoadingProgressDialog;
import com.elderex.p6cloudgame.listener.LineInfoUpdateListener;
import com.elderex.p6cloudgame.model.NodeModel;
import com.illusion.light.EffectUtil;

import java.util.Map;

/**
 * 查询线路信息的工作线程
 */

final class QueryLineInfoTask implements Runnable {
    final String backendUrl;
    final Map params;
    final MainActivity mainActivity;
    final NodeModel nodeModel;
    final LineInfoUpdateListener updateListener;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(88);
    }

    /**
     * Captures the node model and listener alongside the request inputs. All are references, so
     * run sees the caller's current objects. params is not copied.
     */
    QueryLineInfoTask(String backendUrl, Map params, MainActivity mainActivity, NodeModel nodeModel, LineInfoUpdateListener updateListener) {
        this.backendUrl = backendUrl;
        this.params = params;
        this.mainActivity = mainActivity;
        this.nodeModel = nodeModel;
        this.updateListener = updateListener;
    }

    @Override
    public void run() {
        JSONObject resp = BackendService.post(backendUrl, "queryLineInfo", params);
        if (resp == null) {
            LoadingProgressDialog.close();
            mainActivity.sendToHandler(MainActivityHandlerService.MSG_QUERY_LINE_INFO_FAILED);
            return;
        }
        int code = resp.getIntValue("code");
        if (code != BackendCodeService.CODE_SUCCESS) {
            LoadingProgressDialog.close();
            BackendCodeService.commonErrorCodeProcess(mainActivity, code, resp.getString("msg"), resp.getString("logId"));
            return;
        }
        JSONArray states = resp.getJSONObject("data").getJSONArray("nodeStates");
        // States are applied only when the reply has a nodeStates array and the model already
        // holds a node list. If either is missing, the model stays as it is, but the listener
        // still runs.
        if (states != null && nodeModel.getNodeList() != null) {
            nodeModel.updateNodeState(states);
        }
        if (updateListener != null) {
            updateListener.afterUpdate(mainActivity);
        }
    }
}
