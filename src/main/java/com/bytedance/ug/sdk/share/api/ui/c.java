package com.bytedance.ug.sdk.share.api.ui;

/**
 * The image token dialog.
 */
public interface c extends ChannelPanel {
}
