package com.elderex.p6cloudgame.listener;

import android.app.Dialog;
import android.view.View;

import com.illusion.light.EffectUtil;

class RealNameCancelClickListener implements View.OnClickListener {
    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(50);
    }

    /**
     * Keeps the outer listener and the dialog in final fields.
     */
    RealNameCancelClickListener(final RealNameVerifyListener outer, final Dialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    /** The user will not verify: without it the game cannot go on, so the account logs out. */
    @Override
    public void onClick(final View view) {
        dialog.dismiss();
        RealNameVerifyListener.endRealName(outer.activity);
        outer.activity.logout(false);
    }

    final RealNameVerifyListener outer;
    final Dialog dialog;
}
