package com.elderex.p6cloudgame.activity;

import com.illusion.light.EffectUtil;

/**
 * Reaches the activity only through listener.activity of the click listener that created it.
 */
class MenuNetworkStateRunnable implements Runnable {
    final GameMenuButtonClickListener listener;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(16);
    }

    MenuNetworkStateRunnable(final GameMenuButtonClickListener outer) {
        this.listener = outer;
    }

    public void run() {
        // The menu shows the network state the user chose.
        GameActivity.onUpdateNetworkState(listener.activity);
    }
}
