package com.elderex.p6cloudgame.listener;

import android.app.Dialog;
import android.view.View;

import com.elderex.p6cloudgame.activity.MainActivity;
import com.illusion.light.EffectUtil;

class RealNameConfirmClickListener implements View.OnClickListener {
    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(49);
    }

    /**
     * Captures the outer listener, dialog and activity in final fields; onClick is native, so
     * these fields are its only Java-side state.
     */
    RealNameConfirmClickListener(final RealNameVerifyListener outer, final Dialog dialog, final MainActivity activity) {
        this.outer = outer;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public native void onClick(final View view);

    final RealNameVerifyListener outer;
    final Dialog dialog;
    final MainActivity activity;
}
