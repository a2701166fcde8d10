package com.elderex.p6cloudgame.activity;

import com.illusion.light.EffectUtil;

/**
 * Reaches the activity only through listener.activity of the click listener that created it.
 */
class GameActivity$2$1 implements Runnable {
    final GameActivity$2 listener;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(16);
    }

    GameActivity$2$1(final GameActivity$2 outer) {
        this.listener = outer;
    }

    public void run() {
        // The menu shows the network state the user chose.
        GameActivity.onUpdateNetworkState(listener.activity);
    }
}
