package com.elderex.p6cloudgame.activity;

import android.view.View;

import com.illusion.light.EffectUtil;

/**
 * Holds the activity strongly, so a view that keeps this listener keeps the activity reachable.
 */
class GameActivity$2 implements View.OnClickListener {
    final GameActivity activity;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(15);
    }

    public void onClick(final View view) {
        activity.showMenu(view);
        view.post(new GameActivity$2$1(this));
    }

    GameActivity$2(final GameActivity activity) {
        this.activity = activity;
    }
}
