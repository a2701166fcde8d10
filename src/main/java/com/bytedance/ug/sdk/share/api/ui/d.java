package com.bytedance.ug.sdk.share.api.ui;

/**
 * The dialog for a recognised token.
 */
public interface d extends RecognizeTokenDialog {
}
