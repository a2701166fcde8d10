/*
 * Click handler that ends the game by calling exitGame on the activity held by the owning
 * WLGameListener.
 */
package com.elderex.p6cloudgame.listener;

import android.view.View;

class ExitGameClickListener implements View.OnClickListener {
    ExitGameClickListener(final WLGameListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        outer.gameActivity.exitGame();
    }

    final WLGameListener outer;
}
