package com.elderex.p6cloudgame.activity;

import com.illusion.light.EffectUtil;

import java.util.TimerTask;

/**
 * Runs on the Timer's background thread, so any view change must be passed to the UI thread.
 */
class GameActivity$1 extends TimerTask {
    final GameActivity this$0;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(8);
    }

    public void run() {
        GameActivity.tryUpdatePlayTime(this$0);
    }

    GameActivity$1(final GameActivity activity) {
        super();
        this.this$0 = activity;
    }
}
