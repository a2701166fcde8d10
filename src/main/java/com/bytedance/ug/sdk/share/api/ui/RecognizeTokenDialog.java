package com.bytedance.ug.sdk.share.api.ui;

/** A dialog that shows a share recognized from a token; the token dialogs are its SharePanel form. */
public interface RecognizeTokenDialog {
}
