/*
 * Closes MainActivity when the only button of the emulator warning dialog is pressed.
 */
package com.elderex.p6cloudgame.activity;

import android.view.View;

import com.illusion.light.EffectUtil;

/**
 * Reaches the activity only through the EmulatorResultListener that created it.
 */
class EmulatorExitClickListener implements View.OnClickListener {
    final EmulatorResultListener listener;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(33);
    }

    EmulatorExitClickListener(final EmulatorResultListener emulatorCallback) {
        this.listener = emulatorCallback;
    }

    @Override
    public void onClick(View v) {
        // The dialog cannot be cancelled, so finishing the activity is the only way out of it.
        listener.activity.finish();
    }
}
