package com.elderex.p6cloudgame.service;

import android.app.AlertDialog;
import android.view.View;

import com.illusion.light.EffectUtil;

/**
 * Click listener holding its dialog and the ReceiveDataService$8 that created it. Both fields are
 * final and set once at construction.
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
    public native void onClick(View v);

    final AlertDialog val$dialog;
    final ReceiveDataService$8 this$0;
}
