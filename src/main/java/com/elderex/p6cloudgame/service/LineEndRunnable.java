/*
 * Runs on the UI thread when the queue reports the user's turn. It closes the line UI, refreshes
 * the floating window's line state and opens the enter-game dialog with the backend's start data.
 */
package com.elderex.p6cloudgame.service;

import com.alibaba.fastjson.JSONObject;
import com.elderex.p6cloudgame.activity.MainActivity;
import com.elderex.p6cloudgame.model.NodeModel;
import com.illusion.light.EffectUtil;

/**
 * Holds its owner callback and one JSONObject. Both are fixed at construction and never replaced.
 */
class LineEndRunnable implements Runnable {
    final LineUpdateResultListener listener;
    final JSONObject jsonObject;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(117);
    }

    LineEndRunnable(final LineUpdateResultListener owner, final JSONObject jsonObject) {
        super();
        this.listener = owner;
        this.jsonObject = jsonObject;
    }

    @Override
    public void run() {
        MainActivity activity = listener.task.activity;
        NodeModel.NodeInfo nodeInfo = listener.task.nodeInfo;
        // Passes false, where the fail and net-error runnables pass true.
        LineService.closeLine(activity, false);
        FloatWindowService.updateLineState();
        // A task made without node info falls back to the model's current game node id.
        LineService.openEnterGameDialog(activity, nodeInfo != null ? nodeInfo.nodeId
                : NodeModel.getInstance().getCurrentGameNodeId(), jsonObject);
    }
}
