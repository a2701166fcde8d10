/*
 * Closes the start loading dialog; onGameScreenStart posts it to the window's decor view, so the
 * close runs on the UI thread.
 */
package com.elderex.p6cloudgame.activity;

import com.illusion.light.EffectUtil;

class GameLoadingCloseRunnable implements Runnable {
    final GameActivity activity;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(24);
    }

    public void run() {
        activity.onGameLoadingClose();
    }

    GameLoadingCloseRunnable(final GameActivity activity) {
        this.activity = activity;
    }
}
