package com.elderex.p6cloudgame.service;

import android.view.View;

import com.illusion.light.EffectUtil;

/**
 * Nested inside LineService$3. It reaches that listener's activity and model through this$0.
 */
class LineService$3$1 implements View.OnClickListener {
    final LineService$3 this$0;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(123);
    }

    LineService$3$1(final LineService$3 this$0) {
        super();
        this.this$0 = this$0;
    }

    @Override
    public void onClick(final View view) {
        BackendService.exitLine(this$0.val$activity);
        LineService.closeLine(this$0.val$activity, true);
        FloatWindowService.unbindService(this$0.val$activity);
    }
}
