package com.bytedance.ttgame.module.rating.api.callback;

/**
 * Lets the game show its own rating dialog.
 */
public interface ICustomRatingDialog {

    void onCustomRatingShow();
}
