/*
 * Describes one share's content, which is filled only through the nested Builder, since the fields
 * are private and have no setters. The builder creates one model up front. Each setter writes into
 * that model and returns the builder for chaining, and build hands back the same object. Any field
 * left unset stays null.
 */
package com.bytedance.ttgame.module.share.api.entity;

import com.bytedance.ttgame.module.share.api.panel.TTShareItemType;

/**
 * What one share carries: channel, content type, texts, links, media and channel extras.
 */
public class TTShareContentModel {
    /**
     * shareType picks the channel through TTShareItemType. shareContentType says what kind of
     * content is shared, such as TEXT, IMAGE, H5 or VIDEO.
     */
    private TTShareItemType shareType;
    private TTShareContentType shareContentType;
    private String title;
    private String desc;
    private String webPageUrl;
    /**
     * An image may be given as a URL, a local path or an imageCode; nothing in this class prefers
     * one or requires any.
     */
    private String imageUrl;
    private String imagePath;
    private String imageCode;
    /**
     * Video can likewise be given as a URL or as a local path.
     */
    private String videoUrl;
    private String videoPath;
    /**
     * Channel-specific extras: wbExtra for the Weibo channel and the short-video extend model
     * below. Either may be null.
     */
    private TTWBExtra wbExtra;
    private TTShareDouYinExtendModel shareDouYinExtendModel;

    public TTShareItemType getShareType() {
        return shareType;
    }

    public TTShareContentType getShareContentType() {
        return shareContentType;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getWebPageUrl() {
        return webPageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getImageCode() {
        return imageCode;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public TTWBExtra getWBExtra() {
        return wbExtra;
    }

    public TTShareDouYinExtendModel getShareDouYinExtendModel() {
        return shareDouYinExtendModel;
    }

    public static class Builder {
        /**
         * One model is made per builder and build does not copy it. Setting a field after build
         * therefore changes the model already returned, and calling build twice yields the same
         * object.
         */
        private final TTShareContentModel model = new TTShareContentModel();

        public Builder setShareType(TTShareItemType shareType) {
            model.shareType = shareType;
            return this;
        }

        public Builder setShareContentType(TTShareContentType shareContentType) {
            model.shareContentType = shareContentType;
            return this;
        }

        public Builder setTitle(String title) {
            model.title = title;
            return this;
        }

        public Builder setDesc(String desc) {
            model.desc = desc;
            return this;
        }

        public Builder setWebPageUrl(String webPageUrl) {
            model.webPageUrl = webPageUrl;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            model.imageUrl = imageUrl;
            return this;
        }

        public Builder setImagePath(String imagePath) {
            model.imagePath = imagePath;
            return this;
        }

        public Builder setImageCode(String imageCode) {
            model.imageCode = imageCode;
            return this;
        }

        public Builder setVideoUrl(String videoUrl) {
            model.videoUrl = videoUrl;
            return this;
        }

        public Builder setVideoPath(String videoPath) {
            model.videoPath = videoPath;
            return this;
        }

        public Builder setWBExtra(TTWBExtra wbExtra) {
            model.wbExtra = wbExtra;
            return this;
        }

        public Builder setShareDouYinExtendModel(TTShareDouYinExtendModel shareDouYinExtendModel) {
            model.shareDouYinExtendModel = shareDouYinExtendModel;
            return this;
        }

        /**
         * Returns the builder's own model without validation, so a model with no share type or
         * content is accepted.
         */
        public TTShareContentModel build() {
            return model;
        }
    }
}
