package com.elderex.p6cloudgame.activity;

import android.view.View;

import com.illusion.light.EffectUtil;

/**
 * Holds the activity strongly, so a view that keeps this listener keeps the activity reachable.
 */
class GameActivity$11 implements View.OnClickListener {
    final GameActivity this$0;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(10);
    }

    public void onClick(final View view) {
        this$0.exitGame();
    }

    GameActivity$11(final GameActivity activity) {
        this.this$0 = activity;
    }
}
