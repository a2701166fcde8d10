package com.elderex.p6cloudgame.service;

import android.app.AlertDialog;
import android.widget.Button;

import com.elderex.p6cloudgame.activity.MainActivity;
import com.elderex.p6cloudgame.model.LineModel;
import com.illusion.light.EffectUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Holds the Timer that runs it. Cancelling val$timer from inside run stops later runs, though the
 * current run still finishes.
 */
final class LineService$6 extends TimerTask {
    final Button val$exitBtn;
    final LineModel val$lineModel;
    final MainActivity val$activity;
    final Timer val$timer;
    final AlertDialog val$dialog;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(127);
    }

    LineService$6(final Button exitBtn, final LineModel lineModel, final MainActivity activity, final Timer timer, final AlertDialog dialog) {
        super();
        this.val$exitBtn = exitBtn;
        this.val$lineModel = lineModel;
        this.val$activity = activity;
        this.val$timer = timer;
        this.val$dialog = dialog;
    }

    @Override
    public void run() {
        int second = (int) val$exitBtn.getTag();
        if (second > 0) {
            val$exitBtn.setTag(second - 1);
            val$activity.runOnUiThread(new LineService$6$1(this, second - 1));
        } else {
            // No answer in time: the place is given up.
            val$timer.cancel();
            val$dialog.dismiss();
            BackendService.exitLine(val$activity);
            LineService.closeLine(val$activity, true);
        }
    }
}
