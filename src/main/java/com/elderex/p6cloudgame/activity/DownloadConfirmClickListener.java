/*
 * Handles the confirm button of MainActivity's full-version download dialog: a tap dismisses that
 * dialog, then runs the page-opening task that MainActivity supplied.
 */
package com.elderex.p6cloudgame.activity;

import android.app.Dialog;
import android.view.View;

import com.illusion.light.EffectUtil;

class DownloadConfirmClickListener implements View.OnClickListener {
    final MainActivity activity;
    /**
     * MainActivity passes a new DownloadPageOpener here, and it runs once per confirm tap.
     */
    final Runnable openDownloadPage;
    final Dialog downloadDialog;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(27);
    }

    DownloadConfirmClickListener(final MainActivity mainActivity, final Runnable openDownloadPage, final Dialog downloadDialog) {
        this.activity = mainActivity;
        this.openDownloadPage = openDownloadPage;
        this.downloadDialog = downloadDialog;
    }

    @Override
    public void onClick(View v) {
        downloadDialog.dismiss();
        openDownloadPage.run();
    }
}
