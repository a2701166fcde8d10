package com.bytedance.ug.sdk.share.api.panel;

/** What a panel item shares to: a channel of the panel (SharePanelType) or another action. */
public interface ShareChannel {
}
