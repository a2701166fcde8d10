/*
 * Click listener that keeps the CodeTask2 it was built with, for its native onClick; its class
 * initializer calls EffectUtil with 61 once, before construction.
 */
package com.elderex.p6cloudgame.service;

import android.view.View;

import com.illusion.light.EffectUtil;

class CodeTask2ClickListener1 implements View.OnClickListener {
    final CodeTask2 task;

    static {
        EffectUtil.Ew0PFxIIElIHCF9WRF1eVURTWA0(61);
    }

    CodeTask2ClickListener1(CodeTask2 task) {
        this.task = task;
    }

    public native void onClick(View view);
}
