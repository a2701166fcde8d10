package com.elderex.p6cloudgame.activity;

import android.view.View;

import com.illusion.light.EffectUtil;

/**
 * Returning true from onLongClick consumes the press, so no click follows it.
 */
class GameMenuButtonLongClickListener implements View.OnLongClickListener {
    final GameActivity activity;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(19);
    }

    public boolean onLongClick(final View view) {
        // A long press opens the menu too, and no click follows.
        activity.showMenu(view);
        return true;
    }

    GameMenuButtonLongClickListener(final GameActivity activity) {
        this.activity = activity;
    }
}
