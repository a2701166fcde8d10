package com.elderex.p6cloudgame.service;

import android.app.AlertDialog;
import android.widget.Button;

import com.elderex.p6cloudgame.activity.MainActivity;
import com.elderex.p6cloudgame.model.LineModel;
import com.illusion.light.EffectUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Holds the Timer that runs it. Cancelling the timer from inside run stops later runs, though the
 * current run still finishes.
 */
final class EnterGameCountdownTask extends TimerTask {
    final Button exitBtn;
    final LineModel lineModel;
    final MainActivity activity;
    final Timer timer;
    final AlertDialog dialog;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(127);
    }

    EnterGameCountdownTask(final Button exitBtn, final LineModel lineModel, final MainActivity activity, final Timer timer, final AlertDialog dialog) {
        super();
        this.exitBtn = exitBtn;
        this.lineModel = lineModel;
        this.activity = activity;
        this.timer = timer;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        int second = (int) exitBtn.getTag();
        if (second > 0) {
            exitBtn.setTag(second - 1);
            activity.runOnUiThread(new EnterGameCountdownRunnable(this, second - 1));
        } else {
            // No answer in time: the place is given up.
            timer.cancel();
            dialog.dismiss();
            BackendService.exitLine(activity);
            LineService.closeLine(activity, true);
        }
    }
}
