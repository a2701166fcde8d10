/*
 * Click listener for the start-error dialog's button; it ends the game through the outer
 * listener's activity.
 */
package com.elderex.p6cloudgame.listener;

import android.view.View;

class WLGameExitClickListener implements View.OnClickListener {
    WLGameExitClickListener(final WLGameListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(final View v) {
        outer.gameActivity.exitGame();
    }

    final WLGameListener outer;
}
