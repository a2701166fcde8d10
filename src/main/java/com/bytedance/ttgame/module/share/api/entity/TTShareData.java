/*
 * Bundles a share request: the activity to share from, the content model, a panel id and strategy
 * string, an event listener and a panel action listener. Like TTShareContentModel, it is built
 * only through its nested Builder, which writes into one instance and returns that instance from
 * build.
 */
package com.bytedance.ttgame.module.share.api.entity;

import com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback;
import com.bytedance.ttgame.module.share.api.panel.OnTTPanelActionCallback;

/**
 * A share request: the activity, the content, the panel and strategy, and who hears of its events.
 */
public class TTShareData {
    /**
     * Holds a strong reference to the activity for as long as this object is kept.
     */
    private android.app.Activity activity;
    private TTShareContentModel shareContentModel;
    private String panelId;
    private String shareStrategy;
    private TTShareEventCallback eventCallBack;
    private OnTTPanelActionCallback panelActionCallback;

    public android.app.Activity getActivity() {
        return activity;
    }

    public TTShareContentModel getShareContentModel() {
        return shareContentModel;
    }

    public String getPanelId() {
        return panelId;
    }

    public String getShareStrategy() {
        return shareStrategy;
    }

    public TTShareEventCallback getEventCallBack() {
        return eventCallBack;
    }

    public OnTTPanelActionCallback getPanelActionCallback() {
        return panelActionCallback;
    }

    public static class Builder {
        private final TTShareData model = new TTShareData();

        public Builder setActivity(android.app.Activity activity) {
            model.activity = activity;
            return this;
        }

        public Builder setShareContentModel(TTShareContentModel shareContentModel) {
            model.shareContentModel = shareContentModel;
            return this;
        }

        public Builder setPanelId(String panelId) {
            model.panelId = panelId;
            return this;
        }

        public Builder setShareStrategy(String shareStrategy) {
            model.shareStrategy = shareStrategy;
            return this;
        }

        /**
         * setEventCallBack and setEventCallback below both write the same field, so whichever is
         * called last wins.
         */
        public Builder setEventCallBack(TTShareEventCallback eventCallBack) {
            model.eventCallBack = eventCallBack;
            return this;
        }

        public Builder setEventCallback(TTShareEventCallback eventCallBack) {
            model.eventCallBack = eventCallBack;
            return this;
        }

        public Builder setPanelActionCallback(OnTTPanelActionCallback panelActionCallback) {
            model.panelActionCallback = panelActionCallback;
            return this;
        }

        /**
         * Returns the same instance each time, without copying or checks. Fields may be null, and
         * later builder calls still change the returned object.
         */
        public TTShareData build() {
            return model;
        }
    }
}
