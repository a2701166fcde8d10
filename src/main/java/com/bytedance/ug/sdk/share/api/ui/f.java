package com.bytedance.ug.sdk.share.api.ui;

/**
 * The share token dialog.
 */
public interface f extends ImagePanel {
}
