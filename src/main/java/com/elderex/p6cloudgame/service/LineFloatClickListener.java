/*
 * Click handler for the floating queue button: it triggers the button-click audio effect, then
 * passes the current line dialog and the activity to the floating-window service.
 */
package com.elderex.p6cloudgame.service;

import android.view.View;

import com.elderex.p6cloudgame.activity.MainActivity;
import com.illusion.light.EffectUtil;

/**
 * Click listener that captures only the activity and no line model.
 */
final class LineFloatClickListener implements View.OnClickListener {
    final MainActivity activity;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(124);
    }

    LineFloatClickListener(final MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        AudioEffectService.onButtonClick(activity);
        // The dialog is fetched at click time, so each click uses whatever dialog LineService
        // holds then.
        FloatWindowService.onFloatingWindow(LineService.lineDialog(), activity);
    }
}
