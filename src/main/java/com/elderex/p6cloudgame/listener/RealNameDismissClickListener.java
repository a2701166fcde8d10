package com.elderex.p6cloudgame.listener;

import android.app.Dialog;
import android.view.View;

import com.illusion.light.EffectUtil;

class RealNameDismissClickListener implements View.OnClickListener {
    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(48);
    }

    /**
     * Keeps the outer listener and the dialog in final fields.
     */
    RealNameDismissClickListener(final RealNameVerifyListener outer, final Dialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    /** Closed for now: the real-name state ends, and the next status asks again. */
    @Override
    public void onClick(final View view) {
        dialog.dismiss();
        RealNameVerifyListener.endRealName(outer.activity);
    }

    final RealNameVerifyListener outer;
    final Dialog dialog;
}
