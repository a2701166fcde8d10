package com.bytedance.ug.sdk.share.api.ui;

/**
 * The video share dialog.
 */
public interface i extends TextPanel {
}
