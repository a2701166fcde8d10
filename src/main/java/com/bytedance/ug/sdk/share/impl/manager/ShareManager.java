package com.bytedance.ug.sdk.share.impl.manager;

import com.bytedance.ug.sdk.share.api.callback.ShareCallback2;
import com.bytedance.ug.sdk.share.api.panel.SharePanelType;

/**
 * Holds the share in flight: its callback and the channel it went to, until the channel app's
 * answer comes back.
 */
public final class ShareManager {
    private static final ShareManager INSTANCE = new ShareManager();

    private ShareCallback2 shareCallback;
    private SharePanelType panelType;

    private ShareManager() {
    }

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    public ShareCallback2 getShareCallback() {
        return shareCallback;
    }

    public SharePanelType getPanelType() {
        return panelType;
    }

    /** Remembers the share handed to a channel app until its answer comes back. */
    public void setShareCallback(ShareCallback2 callback, SharePanelType panelType) {
        this.shareCallback = callback;
        this.panelType = panelType;
    }

    public void clearShareCallback() {
        shareCallback = null;
    }
}
