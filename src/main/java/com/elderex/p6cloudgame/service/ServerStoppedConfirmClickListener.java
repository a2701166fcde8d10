package com.elderex.p6cloudgame.service;

import android.view.View;

import com.illusion.light.EffectUtil;

/**
 * The stopped-server dialog's button; holds a ServerStoppedRunnable to reach its activity.
 */
class ServerStoppedConfirmClickListener implements View.OnClickListener {
    final ServerStoppedRunnable outer;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(68);
    }

    ServerStoppedConfirmClickListener(final ServerStoppedRunnable outer) {
        this.outer = outer;
    }
    
    @Override
    public void onClick(View v) {
        outer.activity.finish();
    }
}
