package com.elderex.p6cloudgame.service;

import android.view.View;

import com.illusion.light.EffectUtil;

/**
 * The stopped-server dialog's button; holds a BackendCodeService$2 to reach its activity.
 */
class BackendCodeService$2$1 implements View.OnClickListener {
    final BackendCodeService$2 outer;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(68);
    }

    BackendCodeService$2$1(final BackendCodeService$2 outer) {
        this.outer = outer;
    }
    
    @Override
    public void onClick(View v) {
        outer.activity.finish();
    }
}
