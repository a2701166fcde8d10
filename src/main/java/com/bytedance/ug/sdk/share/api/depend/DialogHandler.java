/*
 * Declares the host's control over the recognize dialogs: whether each kind may show, notices when
 * one is shown, dismissed or pressed, and a final result with channel and message. ShareDepend's
 * getDialogHandler always returns null, so ShareDepend never supplies a host handler.
 */
package com.bytedance.ug.sdk.share.api.depend;

import android.app.Activity;

import com.bytedance.ug.sdk.share.api.entity.ShareClickType;
import com.bytedance.ug.sdk.share.api.entity.ShareContent3;
import com.bytedance.ug.sdk.share.api.ui.RecognizeTokenDialog;

/** The host's say over the recognize dialogs. */
public interface DialogHandler {
    boolean shouldShow(Activity activity, ShareContent3 content);

    boolean shouldShowActivityGuide(Activity activity);

    boolean shouldShowVideoGuide(Activity activity);

    boolean shouldHandle(RecognizeTokenDialog dialog);

    void onShown(RecognizeTokenDialog dialog, ShareContent3 content);

    void onDismissed(RecognizeTokenDialog dialog, ShareContent3 content);

    void onAction(RecognizeTokenDialog dialog, ShareClickType type, ShareContent3 content);

    void onResult(boolean success, String channel, String message);
}
