/*
 * Click handler that holds a RealNameVerifyListener and a Dialog, and whose onClick is implemented
 * as a native method.
 */
package com.elderex.p6cloudgame.listener;

import android.app.Dialog;
import android.view.View;

import com.illusion.light.EffectUtil;

class DialogDismissClickListener implements View.OnClickListener {
    static {
        EffectUtil.Ew0PFxIIElIHCF9WRF1eVURTWA0(41);
    }

    DialogDismissClickListener(final RealNameVerifyListener outer, final Dialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public native void onClick(View v);

    final RealNameVerifyListener outer;
    final Dialog dialog;
}
