package com.elderex.p6cloudgame.activity;

import com.elderex.p6cloudgame.listener.LoadingProgressTimeoutListener;
import com.illusion.light.EffectUtil;

/**
 * Keeps the activity in a field, so a timeout reported after onDestroy still reaches it.
 */
class StartGameTimeoutListener implements LoadingProgressTimeoutListener {
    final GameActivity activity;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(22);
    }

    public void onTimeOut() {
        activity.runOnUiThread(new StartGameTimeoutRunnable(this));
    }

    StartGameTimeoutListener(final GameActivity activity) {
        this.activity = activity;
    }
}
