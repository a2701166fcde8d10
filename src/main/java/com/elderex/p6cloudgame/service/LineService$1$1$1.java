package com.elderex.p6cloudgame.service;

import com.elderex.p6cloudgame.utils.TimeUtil;
import com.illusion.light.EffectUtil;

/**
 * Carries one queue update. The position, size and wait time are copied into final fields, so
 * later updates cannot change what this run sees.
 */
class LineService$1$1$1 implements Runnable {
    final LineService$1$1 listener;
    final int currentPos;
    final int totalSize;
    final int waitTime;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(116);
    }

    LineService$1$1$1(final LineService$1$1 owner, final int currentPos, final int totalSize, final int waitTime) {
        super();
        this.listener = owner;
        this.currentPos = currentPos;
        this.totalSize = totalSize;
        this.waitTime = waitTime;
    }

    @Override
    public void run() {
        listener.task.currLineText.setText(LineService.formatLineInfo(currentPos, totalSize));
        listener.task.waitTimeText.setText(TimeUtil.formatWaitTime(waitTime));
        FloatWindowService.updateLineState();
    }
}
