/*
 * Timer task that onUpdateBattleState schedules BATTLE_ACTIVE_MS after a battle ends. It runs on
 * the timer's thread and hands a ShowMenuButtonRunnable to the UI thread, which shows the menu
 * button again.
 */
package com.elderex.p6cloudgame.activity;

import com.illusion.light.EffectUtil;

import java.util.TimerTask;

class BattleNotActiveTask extends TimerTask {
    final GameActivity activity;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(12);
    }

    public void run() {
        activity.runOnUiThread(new ShowMenuButtonRunnable(this));
    }

    BattleNotActiveTask(final GameActivity activity) {
        super();
        this.activity = activity;
    }
}
