/*
 * Button handler of the non-cancelable over-time dialog that onOverTime builds: it dismisses that
 * dialog, then calls exitGame(), which finishes the activity.
 */
package com.elderex.p6cloudgame.activity;

import android.app.Dialog;
import android.view.View;

import com.illusion.light.EffectUtil;

class OverTimeExitClickListener implements View.OnClickListener {
    final GameActivity activity;
    final Dialog overTimeDialog;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(11);
    }

    public void onClick(final View view) {
        // The dialog is dismissed before the activity finishes.
        overTimeDialog.dismiss();
        activity.exitGame();
    }

    OverTimeExitClickListener(final GameActivity activity, final Dialog overTimeDialog) {
        this.activity = activity;
        this.overTimeDialog = overTimeDialog;
    }
}
