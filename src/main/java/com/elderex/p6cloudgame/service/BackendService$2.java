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

final class BackendService$2 implements Runnable {
    final String val$backendUrl;
    final Map val$params;
    final MainActivity val$mainActivity;
    final NodeModel val$nodeModel;
    final LineInfoUpdateListener val$updateListener;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(88);
    }

    /**
     * Captures the node model and listener alongside the request inputs. All are references, so
     * run sees the caller's current objects. params is not copied.
     */
    BackendService$2(String backendUrl, Map params, MainActivity mainActivity, NodeModel nodeModel, LineInfoUpdateListener updateListener) {
        val$backendUrl = backendUrl;
        val$params = params;
        val$mainActivity = mainActivity;
        val$nodeModel = nodeModel;
        val$updateListener = updateListener;
    }

    @Override
    public void run() {
        JSONObject resp = BackendService.post(val$backendUrl, "queryLineInfo", val$params);
        if (resp == null) {
            LoadingProgressDialog.close();
            val$mainActivity.sendToHandler(MainActivityHandlerService.MSG_QUERY_LINE_INFO_FAILED);
            return;
        }
        int code = resp.getIntValue("code");
        if (code != BackendCodeService.CODE_SUCCESS) {
            LoadingProgressDialog.close();
            BackendCodeService.commonErrorCodeProcess(val$mainActivity, code, resp.getString("msg"), resp.getString("logId"));
            return;
        }
        JSONArray states = resp.getJSONObject("data").getJSONArray("nodeStates");
        if (states != null && val$nodeModel.getNodeList() != null) {
            val$nodeModel.updateNodeState(states);
        }
        if (val$updateListener != null) {
            val$updateListener.afterUpdate(val$mainActivity);
        }
    }
}
