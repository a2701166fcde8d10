/*
 * Runs on LineService's update timer every two seconds while the line dialog is open, asking the
 * backend once per run for the position. Each ask gets its own LineUpdateResultListener, which
 * carries the answer to the model and the views. The fields hold what that listener and its
 * runnables need: the activity, the shared model, the two text views and the node.
 */
package com.elderex.p6cloudgame.service;

import android.widget.TextView;

import com.elderex.p6cloudgame.activity.MainActivity;
import com.elderex.p6cloudgame.model.LineModel;
import com.elderex.p6cloudgame.model.NodeModel;
import com.illusion.light.EffectUtil;

import java.util.TimerTask;

final class LineUpdateTask extends TimerTask {
    final MainActivity activity;
    final LineModel lineModel;
    final TextView currLineText;
    final TextView waitTimeText;
    final NodeModel.NodeInfo nodeInfo;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(114);
    }

    LineUpdateTask(final MainActivity activity, final LineModel lineModel, final TextView currLineText, final TextView waitTimeText, final NodeModel.NodeInfo nodeInfo) {
        super();
        this.activity = activity;
        this.lineModel = lineModel;
        this.currLineText = currLineText;
        this.waitTimeText = waitTimeText;
        this.nodeInfo = nodeInfo;
    }

    @Override
    public void run() {
        BackendService.lineupUpdate(activity, new LineUpdateResultListener(this));
    }
}
