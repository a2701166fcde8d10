/*
 * Closes the GM dialog once a server switch is saved; switchServer posts it to the UI thread. A
 * null dialog is skipped, so it can be posted without one.
 */
package com.elderex.p6cloudgame.service;

import android.app.Activity;
import android.app.AlertDialog;

import com.illusion.light.EffectUtil;

final class GmDialogDismissRunnable implements Runnable {
    final AlertDialog gmDialog;
    final Activity activity;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(100);
    }

    GmDialogDismissRunnable(AlertDialog gmDialog, Activity activity) {
        this.gmDialog = gmDialog;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (gmDialog != null) {
            gmDialog.dismiss();
        }
    }
}
