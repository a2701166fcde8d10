package com.elderex.p6cloudgame.activity;

import com.illusion.light.EffectUtil;

/**
 * Reaches the activity only through task.activity of the task that created it.
 */
class GameActivity$13$1 implements Runnable {
    final GameActivity$13 task;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(13);
    }

    GameActivity$13$1(final GameActivity$13 outer) {
        this.task = outer;
    }

    public void run() {
        GameActivity.gameMenuBtn(task.activity).show();
    }
}
