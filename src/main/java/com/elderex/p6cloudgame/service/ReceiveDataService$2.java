package com.elderex.p6cloudgame.service;

import com.elderex.p6cloudgame.activity.GameActivity;
import com.illusion.light.EffectUtil;

/**
 * Hands the game's battle state to the game screen.
 */
final class ReceiveDataService$2 implements Runnable {
    final GameActivity val$gameActivity;
    final int val$state;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(152);
    }

    ReceiveDataService$2(final GameActivity gameActivity, final int state) {
        this.val$gameActivity = gameActivity;
        this.val$state = state;
    }

    @Override
    public void run() {
        val$gameActivity.onUpdateBattleState(val$state);
    }
}
