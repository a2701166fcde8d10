package com.elderex.p6cloudgame.listener;

import android.app.Dialog;
import android.view.View;

import com.illusion.light.EffectUtil;

class RealNameDismissClickListener implements View.OnClickListener {
    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(48);
    }

    /**
     * Keeps the outer listener and the dialog in final fields; onClick is native.
     */
    RealNameDismissClickListener(final RealNameVerifyListener outer, final Dialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public native void onClick(final View view);

    final RealNameVerifyListener outer;
    final Dialog dialog;
}
