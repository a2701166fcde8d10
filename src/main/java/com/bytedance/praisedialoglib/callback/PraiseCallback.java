package com.bytedance.praisedialoglib.callback;

/**
 * Implemented by a screen (or registered through DependencyManager) that draws its own praise
 * dialog: when the dialog is due it gets the callback to report the user's choices through.
 */
public interface PraiseCallback {
    void onPraiseDialogReady(PraiseDialogCallback praiseDialogCallback);
}
