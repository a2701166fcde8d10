/*
 * Holds what a share panel is opened with, fixed at construction except the cancel text, which a
 * chainable setter adds later. The share callback is not stored. It is read from the content on
 * each call, so it reflects whatever callback the content carries at that moment.
 */
package com.bytedance.ug.sdk.share.api.panel;

import android.app.Activity;

import com.bytedance.ug.sdk.share.api.callback.ShareCallback2;
import com.bytedance.ug.sdk.share.api.callback.i;
import com.bytedance.ug.sdk.share.api.callback.j;
import com.bytedance.ug.sdk.share.api.entity.ShareContent2;

import org.json.JSONObject;

/** What a share panel is opened with: activity, content, panel id and extra, the host's callbacks. */
public class PanelConfig {
    private final Activity activity;
    private final ShareContent2 shareContent;
    private final String panelKey;
    private final JSONObject panelExtra;
    private final i panelListener;
    private final j panelHandler;
    private final boolean skipShareInfo;
    /**
     * Not a constructor argument and not final, so it stays null until setCancelText is called.
     */
    private String cancelText;

    /**
     * No argument is checked, and a null activity or content only shows up where a caller reads
     * it.
     */
    public PanelConfig(Activity activity, ShareContent2 shareContent, String panelKey, JSONObject panelExtra,
                       i panelListener, j panelHandler, boolean skipShareInfo) {
        this.activity = activity;
        this.shareContent = shareContent;
        this.panelKey = panelKey;
        this.panelExtra = panelExtra;
        this.panelListener = panelListener;
        this.panelHandler = panelHandler;
        this.skipShareInfo = skipShareInfo;
    }

    public Activity getActivity() {
        return activity;
    }

    public ShareContent2 getShareContent() {
        return shareContent;
    }

    public String getPanelKey() {
        return panelKey;
    }

    public JSONObject getPanelExtra() {
        return panelExtra;
    }

    public i getPanelListener() {
        return panelListener;
    }

    public j getPanelHandler() {
        return panelHandler;
    }

    /**
     * Null when there is no content or when the content carries no event callback, and the result
     * is not cached.
     */
    public ShareCallback2 getShareCallback() {
        return shareContent == null ? null : shareContent.getEventCallback();
    }

    public boolean isSkipShareInfo() {
        return skipShareInfo;
    }

    public String getCancelText() {
        return cancelText;
    }

    /**
     * Returns this so the call can follow the constructor directly, as in new
     * PanelConfig(...).setCancelText(text).
     */
    public PanelConfig setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }
}
