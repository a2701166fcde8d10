/*
 * Runs when the line dialog is cancelled. The user leaves the line at the backend without a
 * confirmation. LineService then stops the position asks, closes its dialogs and timers, and turns
 * keep-screen off.
 */
package com.elderex.p6cloudgame.service;

import android.content.DialogInterface;

import com.elderex.p6cloudgame.activity.MainActivity;
import com.elderex.p6cloudgame.model.LineModel;
import com.illusion.light.EffectUtil;

final class LineDialogCancelListener implements DialogInterface.OnCancelListener {
    final MainActivity activity;
    final LineModel lineModel;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(121);
    }

    LineDialogCancelListener(final MainActivity activity, final LineModel lineModel) {
        super();
        this.activity = activity;
        this.lineModel = lineModel;
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        BackendService.exitLine(activity);
        LineService.closeLine(activity, true);
    }
}
