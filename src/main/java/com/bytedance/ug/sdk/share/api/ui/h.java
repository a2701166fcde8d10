package com.bytedance.ug.sdk.share.api.ui;

/**
 * The video guide dialog.
 */
public interface h extends VideoPanel {
}
