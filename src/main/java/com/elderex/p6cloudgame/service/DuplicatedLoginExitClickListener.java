/*
 * Handles the button on the duplicated-login notice: it dismisses the dialog and, only when the
 * owning runnable's activity is a GameActivity, exits the game.
 */
package com.elderex.p6cloudgame.service;

import android.app.AlertDialog;
import android.view.View;

import com.elderex.p6cloudgame.activity.GameActivity;
import com.illusion.light.EffectUtil;

/**
 * Closes the duplicated-login notice and leaves the game.
 */
class DuplicatedLoginExitClickListener implements View.OnClickListener {
    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(157);
    }

    DuplicatedLoginExitClickListener(final DuplicatedLoginRunnable owner, final AlertDialog dialog) {
        this.task = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Any other kind of activity just loses the dialog and stays open.
        if (task.activity instanceof GameActivity) {
            ((GameActivity) task.activity).exitGame();
        }
    }

    final AlertDialog dialog;
    final DuplicatedLoginRunnable task;
}
