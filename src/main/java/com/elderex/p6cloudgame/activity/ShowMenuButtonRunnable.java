package com.elderex.p6cloudgame.activity;

import com.illusion.light.EffectUtil;

/**
 * Reaches the activity only through task.activity of the task that created it.
 */
class ShowMenuButtonRunnable implements Runnable {
    final BattleNotActiveTask task;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(13);
    }

    ShowMenuButtonRunnable(final BattleNotActiveTask outer) {
        this.task = outer;
    }

    public void run() {
        GameActivity.gameMenuBtn(task.activity).show();
    }
}
