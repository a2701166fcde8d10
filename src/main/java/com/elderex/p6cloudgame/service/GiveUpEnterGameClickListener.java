package com.elderex.p6cloudgame.service;

import android.app.AlertDialog;
import android.view.View;

import com.elderex.p6cloudgame.activity.MainActivity;
import com.elderex.p6cloudgame.model.LineModel;
import com.illusion.light.EffectUtil;

import java.util.Timer;

/**
 * Captures the same four values as EnterGameDialogCancelListener, but as a click listener. Unlike
 * EnterGameClickListener, it carries no JSON payload or node id.
 */
final class GiveUpEnterGameClickListener implements View.OnClickListener {
    final Timer timer;
    final AlertDialog dialog;
    final MainActivity activity;
    final LineModel lineModel;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(131);
    }

    GiveUpEnterGameClickListener(final Timer timer, final AlertDialog dialog, final MainActivity activity, final LineModel lineModel) {
        super();
        this.timer = timer;
        this.dialog = dialog;
        this.activity = activity;
        this.lineModel = lineModel;
    }

    @Override
    public void onClick(final View view) {
        timer.cancel();
        dialog.dismiss();
        BackendService.exitLine(activity);
        LineService.closeLine(activity, true);
    }
}
