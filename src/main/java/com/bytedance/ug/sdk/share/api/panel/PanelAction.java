package com.bytedance.ug.sdk.share.api.panel;

/** The channel a panel share item stands for. */
public interface PanelAction extends ShareChannel {
}
