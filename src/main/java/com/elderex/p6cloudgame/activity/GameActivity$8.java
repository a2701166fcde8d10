package com.elderex.p6cloudgame.activity;

import com.elderex.p6cloudgame.listener.LoadingProgressTimeoutListener;
import com.illusion.light.EffectUtil;

/**
 * Keeps the activity through this$0, so a timeout reported after onDestroy still reaches it.
 */
class GameActivity$8 implements LoadingProgressTimeoutListener {
    final GameActivity this$0;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(22);
    }

    public void onTimeOut() {
        this$0.runOnUiThread(new GameActivity$8$1(this));
    }

    GameActivity$8(final GameActivity activity) {
        this.this$0 = activity;
    }
}
