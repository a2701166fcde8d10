package com.elderex.p6cloudgame.service;

import android.app.Activity;
import android.app.AlertDialog;

import com.illusion.light.EffectUtil;

final class ChooseServerService$3 implements Runnable {
    final AlertDialog val$gmDialog;
    final Activity val$activity;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(100);
    }

    /**
     * Keeps the dialog and activity as given. Neither is checked for null here.
     */
    ChooseServerService$3(AlertDialog gmDialog, Activity activity) {
        this.val$gmDialog = gmDialog;
        this.val$activity = activity;
    }

    @Override
    public void run() {
        if (val$gmDialog != null) {
            val$gmDialog.dismiss();
        }
    }
}
