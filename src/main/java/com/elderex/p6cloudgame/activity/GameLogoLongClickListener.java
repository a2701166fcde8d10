/*
 * Forwards a long press on the game logo to MainActivity's private initDevTools through its static
 * bridge, and returns true so the press counts as handled.
 */
package com.elderex.p6cloudgame.activity;

import android.view.View;

import com.illusion.light.EffectUtil;

class GameLogoLongClickListener implements View.OnLongClickListener {
    final MainActivity activity;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(35);
    }

    GameLogoLongClickListener(final MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public boolean onLongClick(View v) {
        MainActivity.initDevTools(activity);
        return true;
    }
}
