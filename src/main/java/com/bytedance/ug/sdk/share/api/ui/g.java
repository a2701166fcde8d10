package com.bytedance.ug.sdk.share.api.ui;

/**
 * The system-share token dialog.
 */
public interface g extends MultiMediaPanel {
}
