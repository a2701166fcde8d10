/*
 * Carries one share request as mutable fields that the panel and channels read through the
 * getters. It can be filled with the bean setters or with the nested Builder, whose methods write
 * the same fields directly and skip the setters. Nearly every accessor stores or returns exactly
 * what it was given, with no checks and no copies, so lists, maps, bitmaps and callbacks stay
 * shared with the caller. The one derived value is the content type, which falls back to the four
 * isOnlyShare flags when none was set explicitly.
 */
package com.bytedance.ttgame.module.share.api.entity;

import com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback;
import com.bytedance.ttgame.module.share.api.panel.TTShareItemType;
import java.util.List;

/**
 * The content and options of a share as the share panel and channels take it.
 */
public class TTShareModel {
    /**
     * Null until set; TTPanelContent.getShareType reads this field through the model.
     */
    private TTShareItemType shareType;
    /**
     * Kept null when the flags should decide; getShareContentType fills the gap only when this is
     * null.
     */
    private TTShareContentType shareContentType;
    private String title;
    private String text;
    private String targetUrl;
    private String thumbnailUrl;
    private String imageUrl;
    private String hiddenImageUrl;
    private String qrcodeImageUrl;
    private String videoUrl;
    /**
     * Held by reference only; this class never copies, scales or recycles the bitmap.
     */
    private android.graphics.Bitmap image;
    /**
     * Stored as the caller's list instance, which may be null.
     */
    private List<String> hashTag;
    /**
     * Typed as Object, so a reader has to cast it, and nothing here checks what was stored.
     */
    private Object extraParams;
    private String extraInfo;
    private String channel;
    private String panelId;
    private String resourceId;
    private String shareStrategy;
    /**
     * Stored by reference and may be null; entries are whatever the caller put in.
     */
    private java.util.Map<String, Object> requestData;
    /**
     * The boolean fields all default to false until a setter or the Builder sets them.
     */
    private boolean disableGetShareInfo;
    private boolean forceUpdate;
    /**
     * The four flags are independent, so more than one can be true; getShareContentType settles
     * that by a fixed order.
     */
    private boolean isOnlyShareH5;
    private boolean isOnlyShareImage;
    private boolean isOnlyShareText;
    private boolean isOnlyShareVideo;
    private TTWBExtra wBExtra;
    private TTDYAnchorAppInfo dyAnchorAppInfo;
    private TTDYMicroAppInfo dyMicroAppInfo;
    /**
     * Also reached through TTPanelContent, whose event callback accessors read and write this
     * field.
     */
    private TTShareEventCallback eventCallBack;

    public TTShareItemType getShareType() {
        return shareType;
    }

    public void setShareType(TTShareItemType shareType) {
        this.shareType = shareType;
    }

    /** The type set, else the one the isOnlyShare flags mark. */
    public TTShareContentType getShareContentType() {
        // An explicitly set type always wins over the flags. For example, with a VIDEO type set
        // and isOnlyShareH5 true, the result is VIDEO.
        if (shareContentType == null) {
            // The flags are checked in the order H5, image, text, video, and the first true one
            // decides. For example, with no type set and both isOnlyShareImage and
            // isOnlyShareVideo true, the result is IMAGE.
            if (isOnlyShareH5) {
                return TTShareContentType.H5;
            } else if (isOnlyShareImage) {
                return TTShareContentType.IMAGE;
            } else if (isOnlyShareText) {
                return TTShareContentType.TEXT;
            } else if (isOnlyShareVideo) {
                return TTShareContentType.VIDEO;
            }
        }
        // Reached with null when no type was set and every flag is false, so callers must handle a
        // null content type.
        return shareContentType;
    }

    /**
     * Passing null does not clear the flags, so the getter may still return a type afterwards.
     */
    public void setShareContentType(TTShareContentType shareContentType) {
        this.shareContentType = shareContentType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getHiddenImageUrl() {
        return hiddenImageUrl;
    }

    public void setHiddenImageUrl(String hiddenImageUrl) {
        this.hiddenImageUrl = hiddenImageUrl;
    }

    public String getQrcodeImageUrl() {
        return qrcodeImageUrl;
    }

    public void setQrcodeImageUrl(String qrcodeImageUrl) {
        this.qrcodeImageUrl = qrcodeImageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public android.graphics.Bitmap getImage() {
        return image;
    }

    public void setImage(android.graphics.Bitmap image) {
        this.image = image;
    }

    public List<String> getHashTag() {
        return hashTag;
    }

    public void setHashTag(List<String> hashTag) {
        this.hashTag = hashTag;
    }

    public Object getExtraParams() {
        return extraParams;
    }

    public void setExtraParams(Object extraParams) {
        this.extraParams = extraParams;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getPanelId() {
        return panelId;
    }

    public void setPanelId(String panelId) {
        this.panelId = panelId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getShareStrategy() {
        return shareStrategy;
    }

    public void setShareStrategy(String shareStrategy) {
        this.shareStrategy = shareStrategy;
    }

    public java.util.Map<String, Object> getRequestData() {
        return requestData;
    }

    public void setRequestData(java.util.Map<String, Object> requestData) {
        this.requestData = requestData;
    }

    public boolean isDisableGetShareInfo() {
        return disableGetShareInfo;
    }

    public void setDisableGetShareInfo(boolean disableGetShareInfo) {
        this.disableGetShareInfo = disableGetShareInfo;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public boolean isOnlyShareH5() {
        return isOnlyShareH5;
    }

    /**
     * Changing a flag has no effect on the getter while an explicit content type is set.
     */
    public void setIsOnlyShareH5(boolean isOnlyShareH5) {
        this.isOnlyShareH5 = isOnlyShareH5;
    }

    public boolean isOnlyShareImage() {
        return isOnlyShareImage;
    }

    public void setIsOnlyShareImage(boolean isOnlyShareImage) {
        this.isOnlyShareImage = isOnlyShareImage;
    }

    public boolean isOnlyShareText() {
        return isOnlyShareText;
    }

    public void setIsOnlyShareText(boolean isOnlyShareText) {
        this.isOnlyShareText = isOnlyShareText;
    }

    public boolean isOnlyShareVideo() {
        return isOnlyShareVideo;
    }

    public void setIsOnlyShareVideo(boolean isOnlyShareVideo) {
        this.isOnlyShareVideo = isOnlyShareVideo;
    }

    public TTWBExtra getWBExtra() {
        return wBExtra;
    }

    public void setWBExtra(TTWBExtra wBExtra) {
        this.wBExtra = wBExtra;
    }

    public TTDYAnchorAppInfo getDyAnchorAppInfo() {
        return dyAnchorAppInfo;
    }

    public void setDyAnchorAppInfo(TTDYAnchorAppInfo dyAnchorAppInfo) {
        this.dyAnchorAppInfo = dyAnchorAppInfo;
    }

    public TTDYMicroAppInfo getDyMicroAppInfo() {
        return dyMicroAppInfo;
    }

    public void setDyMicroAppInfo(TTDYMicroAppInfo dyMicroAppInfo) {
        this.dyMicroAppInfo = dyMicroAppInfo;
    }

    public TTShareEventCallback getEventCallBack() {
        return eventCallBack;
    }

    public void setEventCallBack(TTShareEventCallback eventCallBack) {
        this.eventCallBack = eventCallBack;
    }

    /**
     * Each Builder creates its own TTShareModel and writes its fields directly, without going
     * through the model's setters.
     */
    public static class Builder {
        /**
         * This is the instance that build hands out; it is final, so one builder only ever fills
         * one model.
         */
        private final TTShareModel model = new TTShareModel();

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

        public Builder setText(String text) {
            model.text = text;
            return this;
        }

        public Builder setTargetUrl(String targetUrl) {
            model.targetUrl = targetUrl;
            return this;
        }

        /**
         * Writes the same field as setTargetUrl, so whichever of the two is called last wins. For
         * example, setTargetUrl("a") then setLinkUrl("b") leaves "b".
         */
        public Builder setLinkUrl(String targetUrl) {
            model.targetUrl = targetUrl;
            return this;
        }

        public Builder setThumbnailUrl(String thumbnailUrl) {
            model.thumbnailUrl = thumbnailUrl;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            model.imageUrl = imageUrl;
            return this;
        }

        public Builder setHiddenImageUrl(String hiddenImageUrl) {
            model.hiddenImageUrl = hiddenImageUrl;
            return this;
        }

        public Builder setQrcodeImageUrl(String qrcodeImageUrl) {
            model.qrcodeImageUrl = qrcodeImageUrl;
            return this;
        }

        public Builder setVideoUrl(String videoUrl) {
            model.videoUrl = videoUrl;
            return this;
        }

        public Builder setImage(android.graphics.Bitmap image) {
            model.image = image;
            return this;
        }

        public Builder setHashTag(List<String> hashTag) {
            model.hashTag = hashTag;
            return this;
        }

        public Builder setExtraParams(Object extraParams) {
            model.extraParams = extraParams;
            return this;
        }

        public Builder setExtraInfo(String extraInfo) {
            model.extraInfo = extraInfo;
            return this;
        }

        public Builder setChannel(String channel) {
            model.channel = channel;
            return this;
        }

        public Builder setPanelId(String panelId) {
            model.panelId = panelId;
            return this;
        }

        public Builder setResourceId(String resourceId) {
            model.resourceId = resourceId;
            return this;
        }

        public Builder setShareStrategy(String shareStrategy) {
            model.shareStrategy = shareStrategy;
            return this;
        }

        public Builder setRequestData(java.util.Map<String, Object> requestData) {
            model.requestData = requestData;
            return this;
        }

        public Builder setDisableGetShareInfo(boolean disableGetShareInfo) {
            model.disableGetShareInfo = disableGetShareInfo;
            return this;
        }

        /**
         * Same field as setDisableGetShareInfo; the last call decides.
         */
        public Builder setIsDisableGetShareInfo(boolean disableGetShareInfo) {
            model.disableGetShareInfo = disableGetShareInfo;
            return this;
        }

        public Builder setForceUpdate(boolean forceUpdate) {
            model.forceUpdate = forceUpdate;
            return this;
        }

        /**
         * The four flag methods only record booleans; the content type is resolved later, when
         * getShareContentType is read.
         */
        public Builder setIsOnlyShareH5(boolean isOnlyShareH5) {
            model.isOnlyShareH5 = isOnlyShareH5;
            return this;
        }

        public Builder setIsOnlyShareImage(boolean isOnlyShareImage) {
            model.isOnlyShareImage = isOnlyShareImage;
            return this;
        }

        public Builder setIsOnlyShareText(boolean isOnlyShareText) {
            model.isOnlyShareText = isOnlyShareText;
            return this;
        }

        public Builder setIsOnlyShareVideo(boolean isOnlyShareVideo) {
            model.isOnlyShareVideo = isOnlyShareVideo;
            return this;
        }

        public Builder setWBExtra(TTWBExtra wBExtra) {
            model.wBExtra = wBExtra;
            return this;
        }

        public Builder setDyAnchorAppInfo(TTDYAnchorAppInfo dyAnchorAppInfo) {
            model.dyAnchorAppInfo = dyAnchorAppInfo;
            return this;
        }

        /**
         * Same field as setDyAnchorAppInfo; the later call replaces the earlier value.
         */
        public Builder setTTDYAnchorAppInfo(TTDYAnchorAppInfo dyAnchorAppInfo) {
            model.dyAnchorAppInfo = dyAnchorAppInfo;
            return this;
        }

        public Builder setDyMicroAppInfo(TTDYMicroAppInfo dyMicroAppInfo) {
            model.dyMicroAppInfo = dyMicroAppInfo;
            return this;
        }

        /**
         * Same field as setDyMicroAppInfo; the later call replaces the earlier value.
         */
        public Builder setTTDYMicroAppInfo(TTDYMicroAppInfo dyMicroAppInfo) {
            model.dyMicroAppInfo = dyMicroAppInfo;
            return this;
        }

        public Builder setEventCallBack(TTShareEventCallback eventCallBack) {
            model.eventCallBack = eventCallBack;
            return this;
        }

        /**
         * Same field as setEventCallBack despite the different casing; the later call replaces the
         * earlier callback.
         */
        public Builder setEventCallback(TTShareEventCallback eventCallBack) {
            model.eventCallBack = eventCallBack;
            return this;
        }

        /**
         * Returns the builder's own model, not a copy. Calling build twice gives the same object,
         * and any builder call made after build still changes that returned model.
         */
        public TTShareModel build() {
            return model;
        }
    }
}
