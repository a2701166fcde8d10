/*
 * Describes a share made without the panel, assembled through SharePanelBuilder. Like a plain
 * builder, it fills one ExposureSource created with the builder and returns that same object from
 * build(), so later setter calls still reach it. Getters expose the activity, the content, the
 * panel id and the event listener. Fields never set stay null, or false for the two flags.
 */
package com.bytedance.ug.sdk.share.api.panel.exposure;

import android.app.Activity;

import com.bytedance.ug.sdk.share.api.callback.ShareEventListener;
import com.bytedance.ug.sdk.share.api.entity.ShareContent2;

import java.util.List;
import java.util.Map;

/**
 * A share without the panel: the activity, the content (its channel names the target), the ids and
 * the listener of its steps.
 */
public class ExposureSource {
    private Activity activity;
    private Map<String, Object> requestData;
    private String panelId;
    private String resourceId;
    private ShareContent2 shareContent;
    private boolean disableGetShareInfo;
    private List panelItems;
    private boolean forceUpdate;
    private ShareEventListener eventListener;

    public Activity getActivity() {
        return activity;
    }

    public ShareContent2 getShareContent() {
        return shareContent;
    }

    public String getPanelId() {
        return panelId;
    }

    public ShareEventListener getEventListener() {
        return eventListener;
    }

    public static class SharePanelBuilder {
        /**
         * One instance per builder, and each setter assigns into it directly.
         */
        private final ExposureSource source = new ExposureSource();

        public SharePanelBuilder(Activity activity) {
            source.activity = activity;
        }

        /**
         * The map is stored as passed, not copied, so later changes the caller makes to it show
         * through.
         */
        public SharePanelBuilder setRequestData(Map<String, Object> requestData) {
            source.requestData = requestData;
            return this;
        }

        public SharePanelBuilder setPanelId(String panelId) {
            source.panelId = panelId;
            return this;
        }

        public SharePanelBuilder setResourceId(String resourceId) {
            source.resourceId = resourceId;
            return this;
        }

        public SharePanelBuilder setShareContent(ShareContent2 content) {
            source.shareContent = content;
            return this;
        }

        public SharePanelBuilder setDisableGetShareInfo(boolean disable) {
            source.disableGetShareInfo = disable;
            return this;
        }

        public SharePanelBuilder setPanelItems(List items) {
            source.panelItems = items;
            return this;
        }

        public SharePanelBuilder setForceUpdate(boolean forceUpdate) {
            source.forceUpdate = forceUpdate;
            return this;
        }

        public SharePanelBuilder setEventListener(ShareEventListener listener) {
            source.eventListener = listener;
            return this;
        }

        /**
         * Returns the single instance each time and validates nothing.
         */
        public ExposureSource build() {
            return source;
        }
    }
}
