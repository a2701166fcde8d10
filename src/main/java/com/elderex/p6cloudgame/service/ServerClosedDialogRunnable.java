/*
 * Shows the server-closed notice, then finds its confirm button in the dialog's view and gives it
 * a listener holding this task and the dialog.
 */
package com.elderex.p6cloudgame.service;

import android.app.Activity;
import android.app.AlertDialog;

import com.elderex.p6cloudgame.utils.AlertDialogUtil;
import com.elderex.p6cloudgame.R;
import com.illusion.light.EffectUtil;

/**
 * The server shut down: a notice whose button leaves the game.
 */
final class ServerClosedDialogRunnable implements Runnable {
    final Activity activity;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(159);
    }

    ServerClosedDialogRunnable(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The button listener is passed as null here and attached below instead, so the click
        // handler can also hold the dialog it must dismiss.
        AlertDialog dialog = AlertDialogUtil.showConfirmCancelAlter(activity, R.string.text_title_remind,
                R.string.text_server_close, null, false, null);
        // Back-key and outside taps no longer close it, leaving the button as the only way out.
        dialog.setCancelable(false);
        DialogManagerService.getDialogView(activity, dialog).findViewById(R.id.id_alter_btn)
                .setOnClickListener(new ServerClosedExitClickListener(this, dialog));
    }
}
