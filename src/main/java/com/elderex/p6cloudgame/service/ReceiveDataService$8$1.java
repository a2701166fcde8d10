package com.elderex.p6cloudgame.service;

import android.app.AlertDialog;
import android.view.View;

import com.elderex.p6cloudgame.activity.GameActivity;
import com.illusion.light.EffectUtil;

/**
 * Closes the stop-server notice and leaves the game.
 */
class ReceiveDataService$8$1 implements View.OnClickListener {
    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(160);
    }

    ReceiveDataService$8$1(final ReceiveDataService$8 owner, final AlertDialog dialog) {
        this.this$0 = owner;
        this.val$dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        val$dialog.dismiss();
        if (this$0.val$activity instanceof GameActivity) {
            ((GameActivity) this$0.val$activity).exitGame();
        }
    }

    final AlertDialog val$dialog;
    final ReceiveDataService$8 this$0;
}
