package com.elderex.p6cloudgame.activity;

import android.app.Dialog;
import android.view.View;

import com.illusion.light.EffectUtil;

/**
 * One instance serves exactly one dialog. The download action and the dialog are captured at
 * construction and never replaced.
 */
class MainActivity$10 implements View.OnClickListener {
    final MainActivity this$0;
    final Runnable val$openDownloadPage;
    final Dialog val$downloadDialog;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(27);
    }

    MainActivity$10(final MainActivity mainActivity, final Runnable openDownloadPage, final Dialog downloadDialog) {
        this.this$0 = mainActivity;
        this.val$openDownloadPage = openDownloadPage;
        this.val$downloadDialog = downloadDialog;
    }

    @Override
    public void onClick(View v) {
        val$downloadDialog.dismiss();
        val$openDownloadPage.run();
    }
}
