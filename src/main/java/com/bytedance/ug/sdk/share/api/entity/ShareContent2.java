package com.bytedance.ug.sdk.share.api.entity;

import android.graphics.Bitmap;

import com.bytedance.ug.sdk.share.api.callback.ShareCallback2;
import com.bytedance.ug.sdk.share.api.panel.SharePanelType;

/**
 * What is shared, to which channel and how, with the callback that hears the result.
 */
public class ShareContent2 {
    private Bitmap image;
    private String hiddenImageUrl;
    private String imageUrl;
    private String qrcodeImageUrl;
    private String targetUrl;
    private String title;
    private String videoUrl;
    private String text;
    private ShareContentType shareContentType;
    private ShareContentType originShareContentType;
    private ShareExtra extraInfo;
    private SharePanelType channel;
    private ShareMode shareStrategy;
    private ShareCallback2 eventCallback;

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public String getHiddenImageUrl() {
        return hiddenImageUrl;
    }

    public void setHiddenImageUrl(String hiddenImageUrl) {
        this.hiddenImageUrl = hiddenImageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getQrcodeImageUrl() {
        return qrcodeImageUrl;
    }

    public void setQrcodeImageUrl(String qrcodeImageUrl) {
        this.qrcodeImageUrl = qrcodeImageUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public ShareContentType getShareContentType() {
        return shareContentType;
    }

    public ShareContentType getOriginShareContentType() {
        return originShareContentType;
    }

    public ShareExtra getExtraInfo() {
        return extraInfo;
    }

    public SharePanelType getChannel() {
        return channel;
    }

    public void setChannel(SharePanelType channel) {
        this.channel = channel;
    }

    public ShareMode getShareStrategy() {
        return shareStrategy;
    }

    public void setShareStrategy(ShareMode shareStrategy) {
        this.shareStrategy = shareStrategy;
    }

    public ShareCallback2 getEventCallback() {
        return eventCallback;
    }

    public static class Builder {
        private final ShareContent2 content = new ShareContent2();

        public Builder setImage(Bitmap image) {
            content.image = image;
            return this;
        }

        public Builder setHiddenImageUrl(String url) {
            content.hiddenImageUrl = url;
            return this;
        }

        public Builder setImageUrl(String url) {
            content.imageUrl = url;
            return this;
        }

        public Builder setQrcodeImageUrl(String url) {
            content.qrcodeImageUrl = url;
            return this;
        }

        public Builder setTargetUrl(String url) {
            content.targetUrl = url;
            return this;
        }

        public Builder setTitle(String title) {
            content.title = title;
            return this;
        }

        public Builder setVideoUrl(String url) {
            content.videoUrl = url;
            return this;
        }

        public Builder setText(String text) {
            content.text = text;
            return this;
        }

        public Builder setShareContentType(ShareContentType type) {
            content.shareContentType = type;
            return this;
        }

        public Builder setOriginShareContentType(ShareContentType type) {
            content.originShareContentType = type;
            return this;
        }

        public Builder setExtraInfo(ShareExtra extra) {
            content.extraInfo = extra;
            return this;
        }

        public Builder setChannel(SharePanelType channel) {
            content.channel = channel;
            return this;
        }

        public Builder setShareStrategy(ShareMode mode) {
            content.shareStrategy = mode;
            return this;
        }

        public Builder setEventCallback(ShareCallback2 callback) {
            content.eventCallback = callback;
            return this;
        }

        public ShareContent2 build() {
            return content;
        }
    }
}
