/*
 * Copies one position reply onto the line dialog on the UI thread: the place as current/total, and
 * the wait as formatted by TimeUtil. LineUpdateResultListener.update has already stored the same
 * values in LineModel, so the floating window refresh shows matching numbers.
 */
package com.elderex.p6cloudgame.service;

import com.elderex.p6cloudgame.utils.TimeUtil;
import com.illusion.light.EffectUtil;

class LinePositionRunnable implements Runnable {
    final LineUpdateResultListener listener;
    final int currentPos;
    final int totalSize;
    final int waitTime;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(116);
    }

    LinePositionRunnable(final LineUpdateResultListener owner, final int currentPos, final int totalSize, final int waitTime) {
        super();
        this.listener = owner;
        this.currentPos = currentPos;
        this.totalSize = totalSize;
        this.waitTime = waitTime;
    }

    @Override
    public void run() {
        // For example, position 3 of 10 shows as 3/10.
        listener.task.currLineText.setText(LineService.formatLineInfo(currentPos, totalSize));
        listener.task.waitTimeText.setText(TimeUtil.formatWaitTime(waitTime));
        FloatWindowService.updateLineState();
    }
}
