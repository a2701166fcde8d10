package com.elderex.p6cloudgame.activity;

import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.utils.AlertDialogUtil;
import com.elderex.p6cloudgame.utils.LogUtil;
import com.elderex.p6cloudgame.utils.WLExitGameUtil;
import com.illusion.light.EffectUtil;

/**
 * Reaches the activity only through listener.activity of the timeout listener that created it.
 */
class StartGameTimeoutRunnable implements Runnable {
    final StartGameTimeoutListener listener;

    static {
        EffectUtil.Ew0PFxIIElIEBl9WRF1eVURVXw0(23);
    }

    StartGameTimeoutRunnable(final StartGameTimeoutListener outer) {
        this.listener = outer;
    }

    public void run() {
        // The game did not show in time: it is ended, the user can only leave.
        LogUtil.e(GameActivity.logTag(listener.activity), "start game timed out");
        WLExitGameUtil.exitGame();
        AlertDialogUtil.showExitGameAlter(listener.activity, R.string.text_title_remind, R.string.text_start_game_fail);
    }
}
