/*
 * Carries what a share panel shows and shares, filled through the nested Builder because the class
 * has no setters. The Builder creates one instance up front and each setter writes straight into
 * it. build() therefore hands back that same object rather than a copy, and setter calls made
 * after build() still change the built content. Unset fields keep their defaults: null, or false
 * for disableGetShareInfo.
 */
package com.bytedance.ug.sdk.share.api.panel;

import android.app.Activity;

import com.bytedance.ug.sdk.share.api.callback.i;
import com.bytedance.ug.sdk.share.api.callback.j;
import com.bytedance.ug.sdk.share.api.entity.ShareContent2;

/**
 * What a share panel shows and shares: its activity, content, ids and callbacks.
 */
public class SharePanelContent {
    private Activity activity;
    private String cancelText;
    private boolean disableGetShareInfo;
    private i panelActionCallback;
    private j panelItemsCallback;
    private ShareContent2 shareContent;
    private String panelId;
    private String resourceId;
    /**
     * Held as a plain Object, and nothing in this class reads or casts it.
     */
    private Object data;

    public Activity getActivity() {
        return activity;
    }

    public String getCancelText() {
        return cancelText;
    }

    public boolean isDisableGetShareInfo() {
        return disableGetShareInfo;
    }

    public i getPanelActionCallback() {
        return panelActionCallback;
    }

    public j getPanelItemsCallback() {
        return panelItemsCallback;
    }

    public ShareContent2 getShareContent() {
        return shareContent;
    }

    public String getPanelId() {
        return panelId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public Object getData() {
        return data;
    }

    public static class Builder {
        /**
         * Created once per Builder, and every setter writes into this instance.
         */
        private final SharePanelContent content = new SharePanelContent();

        /**
         * The activity is the only value taken up front, and null is accepted unchecked.
         */
        public Builder(Activity activity) {
            content.activity = activity;
        }

        public Builder setCancelText(String text) {
            content.cancelText = text;
            return this;
        }

        public Builder setDisableGetShareInfo(boolean disable) {
            content.disableGetShareInfo = disable;
            return this;
        }

        public Builder setPanelActionCallback(i callback) {
            content.panelActionCallback = callback;
            return this;
        }

        public Builder setPanelItemsCallback(j callback) {
            content.panelItemsCallback = callback;
            return this;
        }

        public Builder setShareContent(ShareContent2 shareContent) {
            content.shareContent = shareContent;
            return this;
        }

        public Builder setPanelId(String panelId) {
            content.panelId = panelId;
            return this;
        }

        public Builder setResourceId(String resourceId) {
            content.resourceId = resourceId;
            return this;
        }

        public Builder setData(Object data) {
            content.data = data;
            return this;
        }

        /**
         * Returns the same instance on every call, with no copy and no check that anything was
         * set.
         */
        public SharePanelContent build() {
            return content;
        }
    }
}
