/*
 * Confirm-button handler of the dialog that exitGameWithConfirm opens; it calls exitGame(), which
 * ends the host's game and finishes the activity.
 */
package com.elderex.p6cloudgame.activity;

import android.view.View;

import com.illusion.light.EffectUtil;

class ExitGameConfirmClickListener implements View.OnClickListener {
    final GameActivity activity;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(10);
    }

    public void onClick(final View view) {
        activity.exitGame();
    }

    ExitGameConfirmClickListener(final GameActivity activity) {
        this.activity = activity;
    }
}
