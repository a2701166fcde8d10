package com.elderex.p6cloudgame.activity;

import com.illusion.light.EffectUtil;

/**
 * Reaches the activity only through this$1.this$0 of the task that created it.
 */
class GameActivity$13$1 implements Runnable {
    final GameActivity$13 this$1;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(13);
    }

    GameActivity$13$1(final GameActivity$13 outer) {
        this.this$1 = outer;
    }

    public void run() {
        GameActivity.gameMenuBtn(this$1.this$0).show();
    }
}
