/*
 * Runs on the UI thread once LineUpdateResultListener has counted more failed position asks than
 * LineModel.ERROR_THRESHOLD. It ends the line locally and at the backend, refreshes the floating
 * window, and shows a short failure toast.
 */
package com.elderex.p6cloudgame.service;

import android.widget.Toast;

import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.activity.MainActivity;
import com.elderex.p6cloudgame.utils.ToastUtil;
import com.illusion.light.EffectUtil;

class LineNetErrorRunnable implements Runnable {
    final LineUpdateResultListener listener;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(119);
    }

    LineNetErrorRunnable(final LineUpdateResultListener owner) {
        super();
        this.listener = owner;
    }

    @Override
    public void run() {
        // The line is given up at the backend too, as far as it can be reached.
        MainActivity activity = listener.task.activity;
        LineService.closeLine(activity, true);
        BackendService.exitLine(activity);
        // By this point the listener has already marked LineModel as failed with the update-failed
        // message. The floating window refresh therefore reads the failed state.
        FloatWindowService.updateLineState();
        ToastUtil.makeText(activity, R.string.text_update_line_failed, Toast.LENGTH_SHORT).show();
    }
}
