package com.bytedance.ug.sdk.share.impl.ui.panel;

/** The share panel as the host's panel config hands it over (its short name for SharePanel). */
public interface c extends SharePanel {
}
