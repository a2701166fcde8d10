/*
 * Delivers one battle state value to a GameActivity: run passes the stored state to
 * onUpdateBattleState, on whatever thread the caller posts this runnable to.
 */
package com.elderex.p6cloudgame.service;

import com.elderex.p6cloudgame.activity.GameActivity;
import com.illusion.light.EffectUtil;

/**
 * Hands the game's battle state to the game screen.
 */
final class BattleStateRunnable implements Runnable {
    final GameActivity gameActivity;
    final int state;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(152);
    }

    BattleStateRunnable(final GameActivity gameActivity, final int state) {
        this.gameActivity = gameActivity;
        this.state = state;
    }

    @Override
    public void run() {
        gameActivity.onUpdateBattleState(state);
    }
}
