package com.bytedance.praisedialoglib.callback;

/** What a praise dialog, the library's or a custom one, reports back. */
public interface PraiseDialogCallback {
    void onDialogShow();

    void onDialogDismiss();

    void onPraiseBtnClick();

    void onFeedbackBtnClick();
}
