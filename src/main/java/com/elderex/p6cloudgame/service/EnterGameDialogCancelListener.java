/*
 * Runs when the turn dialog is cancelled instead of answered. It stops the countdown, tells the
 * backend the user leaves the line, and clears the local line state with keep-screen turned off.
 */
package com.elderex.p6cloudgame.service;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.elderex.p6cloudgame.activity.MainActivity;
import com.elderex.p6cloudgame.model.LineModel;
import com.illusion.light.EffectUtil;

import java.util.Timer;

final class EnterGameDialogCancelListener implements DialogInterface.OnCancelListener {
    final Timer timer;
    final AlertDialog dialog;
    final MainActivity activity;
    final LineModel lineModel;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(129);
    }

    EnterGameDialogCancelListener(final Timer timer, final AlertDialog dialog, final MainActivity activity, final LineModel lineModel) {
        super();
        this.timer = timer;
        this.dialog = dialog;
        this.activity = activity;
        this.lineModel = lineModel;
    }

    @Override
    public void onCancel(final DialogInterface dialogInterface) {
        // There is no dismiss here, unlike the click listeners. A cancelled dialog is already
        // being dismissed, and closeLine dismisses lineDialog as well.
        timer.cancel();
        BackendService.exitLine(activity);
        LineService.closeLine(activity, true);
    }
}
