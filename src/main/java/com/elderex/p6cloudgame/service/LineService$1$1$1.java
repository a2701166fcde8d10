package com.elderex.p6cloudgame.service;

import com.elderex.p6cloudgame.utils.TimeUtil;
import com.illusion.light.EffectUtil;

/**
 * Carries one queue update. The position, size and wait time are copied into final fields, so
 * later updates cannot change what this run sees.
 */
class LineService$1$1$1 implements Runnable {
    final LineService$1$1 this$1;
    final int val$currentPos;
    final int val$totalSize;
    final int val$waitTime;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(116);
    }

    LineService$1$1$1(final LineService$1$1 owner, final int currentPos, final int totalSize, final int waitTime) {
        super();
        this.this$1 = owner;
        this.val$currentPos = currentPos;
        this.val$totalSize = totalSize;
        this.val$waitTime = waitTime;
    }

    @Override
    public void run() {
        this$1.this$0.val$currLineText.setText(LineService.formatLineInfo(val$currentPos, val$totalSize));
        this$1.this$0.val$waitTimeText.setText(TimeUtil.formatWaitTime(val$waitTime));
        FloatWindowService.updateLineState();
    }
}
