/*
 * Shows the seconds left on the give-up button of the turn dialog. EnterGameCountdownTask posts
 * one of these to the UI thread on each tick, because its timer thread does not touch views.
 */
package com.elderex.p6cloudgame.service;

import com.elderex.p6cloudgame.R;
import com.illusion.light.EffectUtil;

class EnterGameCountdownRunnable implements Runnable {
    final EnterGameCountdownTask task;
    final int remainSecond;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(128);
    }

    EnterGameCountdownRunnable(final EnterGameCountdownTask task, final int remainSecond) {
        super();
        this.task = task;
        this.remainSecond = remainSecond;
    }

    @Override
    public void run() {
        // For example, remainSecond 29 fills the format argument of the string resource, so the
        // button shows 29.
        task.exitBtn.setText(String.format(task.activity.getString(R.string.text_exit_line_with_second),
                remainSecond));
    }
}
