/*
 * Shows a short toast that tells the user the game failed to start, with the failure code
 * formatted into the text_start_game_fail string.
 */
package com.elderex.p6cloudgame.listener;

import android.content.res.Resources;
import android.widget.Toast;

import com.elderex.p6cloudgame.R;

class StartGameFailRunnable implements Runnable {
    StartGameFailRunnable(final WLGameListener outer, final int code) {
        this.outer = outer;
        this.code = code;
    }

    @Override
    public void run() {
        Resources res = outer.gameActivity.getResources();
        String errMsg = res.getString(R.string.text_start_game_fail);
        // A code such as 5 fills the string's format placeholder, and a string without one ignores
        // the argument.
        errMsg = String.format(errMsg, code);
        Toast.makeText(outer.gameActivity, errMsg, Toast.LENGTH_SHORT).show();
    }

    final WLGameListener outer;
    final int code;
}
