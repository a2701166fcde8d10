/*
 * Bundles what a panel show needs into public fields. The accessors reach into shareContent,
 * guarding against a null model, so set shareContent before using them.
 */
package com.bytedance.ttgame.module.share.api.panel;

import android.app.Activity;

import com.bytedance.ttgame.module.share.api.callback.TTPanelItemsCallback;
import com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback;
import com.bytedance.ttgame.module.share.api.entity.TTShareContentType;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;

/**
 * What the share panel is shown with: the activity, the content, the panel id and the panel's
 * callbacks. Built with TTPanelContentBuilder.
 */
public class TTPanelContent {
    public Activity activity;
    public TTShareModel shareContent;
    public String panelId;
    public String resourceId;
    public boolean disableGetShareInfo;
    public Object data;
    public OnTTPanelActionCallback onPanelActionCallback;
    public TTPanelItemsCallback panelItemsCallback;

    /**
     * Returns null both when no model is attached and when the model has no callback.
     */
    public TTShareEventCallback getEventCallBack() {
        return shareContent == null ? null : shareContent.getEventCallBack();
    }

    /**
     * Without a model the callback is dropped and nothing is stored, so shareContent has to be
     * assigned first.
     */
    public void setEventCallBack(TTShareEventCallback eventCallBack) {
        if (shareContent != null) {
            shareContent.setEventCallBack(eventCallBack);
        }
    }

    public TTShareItemType getShareType() {
        return shareContent == null ? null : shareContent.getShareType();
    }

    public TTShareContentType getShareContentType() {
        // Follows the model's fallback to its isOnlyShare flags, so the result can be null even
        // when a model is attached.
        return shareContent == null ? null : shareContent.getShareContentType();
    }

    @Override
    public String toString() {
        return "TTPanelContent{panelId='" + panelId + "', resourceId='" + resourceId + "', shareContent=" + shareContent + '}';
    }
}
