/*
 * Tap handler of the floating menu button: it opens the menu, then posts MenuNetworkStateRunnable
 * so the simple or detailed network block matches the user's choice.
 */
package com.elderex.p6cloudgame.activity;

import android.view.View;

import com.illusion.light.EffectUtil;

class GameMenuButtonClickListener implements View.OnClickListener {
    final GameActivity activity;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(15);
    }

    public void onClick(final View view) {
        activity.showMenu(view);
        view.post(new MenuNetworkStateRunnable(this));
    }

    GameMenuButtonClickListener(final GameActivity activity) {
        this.activity = activity;
    }
}
