package com.bytedance.ug.sdk.share.api.ui;

/**
 * The download progress window.
 */
public interface b extends ShareDialog {
}
