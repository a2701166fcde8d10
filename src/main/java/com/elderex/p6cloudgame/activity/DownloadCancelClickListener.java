/*
 * Cancel button of the download dialog: it closes the dialog and does nothing else.
 */
package com.elderex.p6cloudgame.activity;

import android.app.Dialog;
import android.view.View;

import com.illusion.light.EffectUtil;

/**
 * Click listener tied to the single download dialog passed at construction.
 */
class DownloadCancelClickListener implements View.OnClickListener {
    final MainActivity activity;
    final Dialog downloadDialog;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(42);
    }

    DownloadCancelClickListener(final MainActivity mainActivity, final Dialog downloadDialog) {
        this.activity = mainActivity;
        this.downloadDialog = downloadDialog;
    }

    @Override
    public void onClick(View v) {
        // Unlike DownloadConfirmClickListener, no download page is opened after the dismiss.
        downloadDialog.dismiss();
    }
}
