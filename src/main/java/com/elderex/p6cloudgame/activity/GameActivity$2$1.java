package com.elderex.p6cloudgame.activity;

import com.illusion.light.EffectUtil;

/**
 * Reaches the activity only through this$1.this$0 of the click listener that created it.
 */
class GameActivity$2$1 implements Runnable {
    final GameActivity$2 this$1;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(16);
    }

    GameActivity$2$1(final GameActivity$2 outer) {
        this.this$1 = outer;
    }

    public void run() {
        // The menu shows the network state the user chose.
        GameActivity.onUpdateNetworkState(this$1.this$0);
    }
}
