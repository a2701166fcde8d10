/*
 * Handles a press on the enter-game button of the turn dialog. It stops the countdown, closes the
 * dialog and the line state, marks the line as a success and starts the game on the node the
 * dialog was built for. LineService.showEnterGameDialog builds one listener per dialog and passes
 * in every captured value.
 */
package com.elderex.p6cloudgame.service;

import android.app.AlertDialog;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.elderex.p6cloudgame.activity.MainActivity;
import com.elderex.p6cloudgame.model.LineModel;
import com.elderex.p6cloudgame.utils.ViewUtil;
import com.illusion.light.EffectUtil;

import java.util.Timer;

final class EnterGameClickListener implements View.OnClickListener {
    final MainActivity activity;
    final Timer timer;
    final AlertDialog dialog;
    final LineModel lineModel;
    final JSONObject jsonObject;
    final String nodeId;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(130);
    }

    EnterGameClickListener(final MainActivity activity, final Timer timer, final AlertDialog dialog, final LineModel lineModel, final JSONObject jsonObject, final String nodeId) {
        super();
        this.activity = activity;
        this.timer = timer;
        this.dialog = dialog;
        this.lineModel = lineModel;
        this.jsonObject = jsonObject;
        this.nodeId = nodeId;
    }

    @Override
    public void onClick(final View view) {
        ViewUtil.fastClickAvoid(view);
        timer.cancel();
        dialog.dismiss();
        // closeLine also cancels updateLineTimer and dismisses lineDialog, which
        // showEnterGameDialog set to this same timer and dialog. A second Timer.cancel has no
        // effect. True also turns keep-screen off.
        LineService.closeLine(activity, true);
        lineModel.lineSuccess();
        // Only the appInfo object of the payload goes to the game launch, together with the node
        // id.
        activity.launchGame(jsonObject.getJSONObject("appInfo"), nodeId);
    }
}
