package com.elderex.p6cloudgame.activity;

import android.app.Dialog;
import android.view.View;

import com.illusion.light.EffectUtil;

class GameActivity$12 implements View.OnClickListener {
    final GameActivity this$0;
    /**
     * Fixed at construction, so this listener always acts on the same dialog; a new dialog needs a
     * new listener.
     */
    final Dialog val$overTimeDialog;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(11);
    }

    public void onClick(final View view) {
        val$overTimeDialog.dismiss();
        this$0.exitGame();
    }

    GameActivity$12(final GameActivity activity, final Dialog overTimeDialog) {
        this.this$0 = activity;
        this.val$overTimeDialog = overTimeDialog;
    }
}
