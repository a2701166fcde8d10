/*
 * Click listener that holds its BackendCodeService$15 runnable; onClick is native, so its work is
 * done outside Java, and initializing the class first calls EffectUtil with 65.
 */
package com.elderex.p6cloudgame.service;

import android.view.View;

import com.illusion.light.EffectUtil;

class BackendCodeService$15$1 implements View.OnClickListener {
    final BackendCodeService$15 outer;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(65);
    }

    BackendCodeService$15$1(final BackendCodeService$15 outer) {
        this.outer = outer;
    }
    

    @Override
    public native void onClick(View v);
}
