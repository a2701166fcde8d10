/*
 * Fills one TTPanelContent through chained calls. Fields it has no method for, such as resourceId,
 * data and panelItemsCallback, keep their defaults until they are assigned on the result.
 */
package com.bytedance.ttgame.module.share.api.panel;

import android.app.Activity;

import com.bytedance.ttgame.module.share.api.entity.TTShareModel;

/**
 * Builds a TTPanelContent for an activity.
 */
public class TTPanelContentBuilder {
    private final TTPanelContent content = new TTPanelContent();

    public TTPanelContentBuilder(Activity activity) {
        content.activity = activity;
    }

    public TTPanelContentBuilder withShareContent(TTShareModel shareModel) {
        content.shareContent = shareModel;
        return this;
    }

    public TTPanelContentBuilder withPanelId(String panelId) {
        content.panelId = panelId;
        return this;
    }

    public TTPanelContentBuilder withPanelActionCallback(OnTTPanelActionCallback callback) {
        content.onPanelActionCallback = callback;
        return this;
    }

    /**
     * Returns the builder's own instance, so calls made after build still change it.
     */
    public TTPanelContent build() {
        return content;
    }
}
