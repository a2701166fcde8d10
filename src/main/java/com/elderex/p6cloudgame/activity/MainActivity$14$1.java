package com.elderex.p6cloudgame.activity;

import android.view.View;

import com.illusion.light.EffectUtil;

/**
 * Reaches the activity only through its enclosing emulator callback in this$1.
 */
class MainActivity$14$1 implements View.OnClickListener {
    final MainActivity$14 this$1;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(33);
    }

    MainActivity$14$1(final MainActivity$14 emulatorCallback) {
        this.this$1 = emulatorCallback;
    }

    @Override
    public void onClick(View v) {
        this$1.this$0.finish();
    }
}
