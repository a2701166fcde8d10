package com.elderex.p6cloudgame.activity;

import android.view.View;

import com.illusion.light.EffectUtil;

/**
 * Reaches the activity only through its enclosing emulator callback in listener.
 */
class MainActivity$14$1 implements View.OnClickListener {
    final MainActivity$14 listener;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(33);
    }

    MainActivity$14$1(final MainActivity$14 emulatorCallback) {
        this.listener = emulatorCallback;
    }

    @Override
    public void onClick(View v) {
        listener.activity.finish();
    }
}
