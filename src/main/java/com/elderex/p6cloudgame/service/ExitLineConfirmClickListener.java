/*
 * Confirms leaving the line: it tells the backend, closes the line UI, then unbinds the float
 * window service, all for the activity of the ExitLineClickListener that created it.
 */
package com.elderex.p6cloudgame.service;

import android.view.View;

import com.illusion.light.EffectUtil;

/**
 * Created by ExitLineClickListener; it reaches that listener's activity and model through it.
 */
class ExitLineConfirmClickListener implements View.OnClickListener {
    final ExitLineClickListener listener;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(123);
    }

    ExitLineConfirmClickListener(final ExitLineClickListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onClick(final View view) {
        BackendService.exitLine(listener.activity);
        LineService.closeLine(listener.activity, true);
        FloatWindowService.unbindService(listener.activity);
    }
}
