/*
 * Click listener that keeps the CodeTask15 it was built with, for its native onClick; its class
 * initializer calls EffectUtil with 59 once, beforehand.
 */
package com.elderex.p6cloudgame.service;

import android.view.View;

import com.illusion.light.EffectUtil;

class CodeTask15ClickListener2 implements View.OnClickListener {
    final CodeTask15 task;

    static {
        EffectUtil.Ew0PFxIIElIHCF9WRF1eVURTWA0(59);
    }

    CodeTask15ClickListener2(CodeTask15 task) {
        this.task = task;
    }

    @Override
    public native void onClick(View view);

}
