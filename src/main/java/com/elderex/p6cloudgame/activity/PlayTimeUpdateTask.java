/*
 * Repeating timer task that onGameScreenStart schedules at once and then every 60 s; each run asks
 * the backend for the play time through GameActivity.tryUpdatePlayTime, on the timer's thread.
 */
package com.elderex.p6cloudgame.activity;

import com.illusion.light.EffectUtil;

import java.util.TimerTask;

class PlayTimeUpdateTask extends TimerTask {
    final GameActivity activity;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(8);
    }

    public void run() {
        GameActivity.tryUpdatePlayTime(activity);
    }

    PlayTimeUpdateTask(final GameActivity activity) {
        super();
        this.activity = activity;
    }
}
