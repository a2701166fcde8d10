/*
 * Runnable posted by WLGameListener.startGameError that shows a short toast with the failing start
 * code formatted into the start-fail text.
 */
package com.elderex.p6cloudgame.listener;

import android.widget.Toast;

import com.elderex.p6cloudgame.R;
import com.elderex.p6cloudgame.utils.ToastUtil;

class WLGameStartFailToastRunnable implements Runnable {
    WLGameStartFailToastRunnable(final WLGameListener outer, final int code) {
        this.outer = outer;
        this.code = code;
    }

    @Override
    public void run() {
        // outer.gameActivity must be set when this runs, because both the text lookup and the
        // toast use it.
        Toast toast = ToastUtil.makeText(outer.gameActivity, String.format(outer.gameActivity.getResources().getString(R.string.text_start_game_fail), code), Toast.LENGTH_SHORT);
        toast.show();
    }

    final WLGameListener outer;
    final int code;
}
