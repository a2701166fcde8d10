package com.elderex.p6cloudgame.service;

import android.view.View;

import com.illusion.light.EffectUtil;

/**
 * Nested inside LineService$3. It reaches that listener's activity and model through listener.
 */
class LineService$3$1 implements View.OnClickListener {
    final LineService$3 listener;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(123);
    }

    LineService$3$1(final LineService$3 listener) {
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
