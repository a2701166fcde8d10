package com.bytedance.ttgame.module.rating.api.callback;

/**
 * What a custom rating dialog reports back: shown, dismissed, and which button was pressed.
 */
public interface IRatingDialogCallback {
    void onDialogShow();

    void onDialogDismiss();

    void onPraiseBtnClick();

    void onFeedbackBtnClick();
}
