/*
 * Holds one share's payload (images, links, text, media paths), its target channel and strategy,
 * panel and token data, optional UI overrides, and the ShareCallback2 that hears events. The
 * Builder fills the core fields, plain setters adjust some of them afterward, and copyShareContent
 * gives each channel a separate object. Several accessors are extra names for one field: channel,
 * shareStrategy, shareContentType, text, image and tokenInfo each answer to more than one getter.
 * A write through any of those names is therefore seen through all of them.
 */
package com.bytedance.ug.sdk.share.api.entity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import android.graphics.Bitmap;

import com.bytedance.ug.sdk.share.api.ui.ChannelPanel;
import com.bytedance.ug.sdk.share.api.ui.ShareDialog;
import com.bytedance.ug.sdk.share.api.ui.ShareWindow;
import com.bytedance.ug.sdk.share.api.ui.TextPanel;
import com.bytedance.ug.sdk.share.api.ui.VideoPanel;

import com.bytedance.ug.sdk.share.api.callback.ShareCallback2;
import com.bytedance.ug.sdk.share.api.panel.SharePanelType;

/**
 * What is shared, to which channel and how, with the callback that hears the result.
 */
public class ShareContent2 {
    /**
     * Read back by both getImage and getBitmap, and set by setImage or the Builder.
     */
    private Bitmap image;
    private String hiddenImageUrl;
    private String imageUrl;
    private String qrcodeImageUrl;
    private String targetUrl;
    private String title;
    private String videoUrl;
    private String text;
    /**
     * setContentType can change this after build. originShareContentType is a separate field set
     * only through the Builder, so changing one leaves the other as it was.
     */
    private ShareContentType shareContentType;
    private ShareContentType originShareContentType;
    private ShareExtra extraInfo;
    /**
     * This one field backs getChannel, getPanelType and getShareChannel. setChannel and
     * setPanelType both overwrite it, so the last call wins.
     */
    private SharePanelType channel;
    /**
     * Backs getShareStrategy and getShareMode, and setShareStrategy and setShareMode write the
     * same value. getShareOptimizedMode does not read it.
     */
    private ShareMode shareStrategy;
    /**
     * Set only through the Builder and null if it was never set. Copies hold the same instance, so
     * every channel copy reports to one callback.
     */
    private ShareCallback2 eventCallback;
    private String shareId;
    private String panelKey;
    private JSONObject panelExtra;
    private String panelSource;
    /**
     * getTokenShareInfo also returns this field typed as ShareContentInfo, which compiles only
     * because ShareTokenInfo is a ShareContentInfo.
     */
    private ShareTokenInfo tokenInfo;
    private String videoPath;
    private String imagePath;
    private String fileName;
    private String filePath;
    private String audioUrl;
    private ArrayList<Bitmap> bitmaps;
    private ShareDialog downloadProgressDialog;
    private ShareWindow progressView;
    private ChannelPanel channelPanel;
    private ShareContentInfo imageTokenShareInfo;
    private VideoPanel videoPanel;
    private TextPanel textPanel;
    private VideoShareOptions videoShareOptions;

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

    // The share SDK's panel, dispatcher and token dialogs name the channel its panel type or
    // share channel, and the strategy its share mode.
    public SharePanelType getPanelType() {
        return channel;
    }

    /**
     * Writes the same field as setChannel. For example, setPanelType(Y) followed by setChannel(X)
     * leaves X in all three channel getters.
     */
    public void setPanelType(SharePanelType panelType) {
        this.channel = panelType;
    }

    public SharePanelType getShareChannel() {
        return channel;
    }

    public ShareMode getShareMode() {
        return shareStrategy;
    }

    public void setShareMode(ShareMode mode) {
        this.shareStrategy = mode;
    }

    /** The modes to try in turn; none: the share mode alone. */
    public List<ShareMode> getShareModes() {
        // Returns a fixed null and is not built from shareStrategy, so nothing set on this object
        // changes it.
        return null;
    }

    /** The mode an optimized system share falls back to. */
    public ShareMode getShareOptimizedMode() {
        // A constant that ignores shareStrategy: after setShareMode(X) this still returns
        // SHARE_WITH_COMPONENT.
        return ShareMode.SHARE_WITH_COMPONENT;
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public String getPanelKey() {
        return panelKey;
    }

    public void setPanelKey(String panelKey) {
        this.panelKey = panelKey;
    }

    public JSONObject getPanelExtra() {
        return panelExtra;
    }

    public void setPanelExtra(JSONObject panelExtra) {
        this.panelExtra = panelExtra;
    }

    public String getPanelSource() {
        return panelSource;
    }

    public void setPanelSource(String panelSource) {
        this.panelSource = panelSource;
    }

    public ShareTokenInfo getTokenInfo() {
        return tokenInfo;
    }

    public void setTokenInfo(ShareTokenInfo tokenInfo) {
        this.tokenInfo = tokenInfo;
    }

    /** The texts the token share dialog shows. */
    public ShareContentInfo getTokenShareInfo() {
        // The same object getTokenInfo returns, not a copy, and null when no token info was set.
        return tokenInfo;
    }

    public String getVideoPath() {
        return videoPath;
    }

    /** The image as the system share and the image helpers name it. */
    public Bitmap getBitmap() {
        // Same field as getImage, so setImage changes what both return.
        return image;
    }

    public ShareContentType getContentType() {
        return shareContentType;
    }

    /**
     * Overwrites only shareContentType. originShareContentType, set through the Builder, stays as
     * it was.
     */
    public void setContentType(ShareContentType contentType) {
        this.shareContentType = contentType;
    }

    public String getDescription() {
        // Same field as getText: there is no separate description, so setText changes what this
        // returns.
        return text;
    }

    /** A local image file to share. */
    public String getImagePath() {
        return imagePath;
    }

    public String getFileName() {
        return fileName;
    }

    /** A file to share: a local path, or a link that is saved first. */
    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    /** Several images to share at once. */
    public ArrayList<Bitmap> getBitmaps() {
        return bitmaps;
    }

    public ShareDialog getDownloadProgressDialog() {
        return downloadProgressDialog;
    }

    public ShareWindow getProgressView() {
        return progressView;
    }

    /** The content's own image share panel; none: the configured image token dialog. */
    public ChannelPanel getChannelPanel() {
        return channelPanel;
    }

    /** The content's own video guide dialog; none: the configured one. */
    public VideoPanel getVideoPanel() {
        return videoPanel;
    }

    /** The content's own dialog shown once the video is saved; none: the configured one. */
    public TextPanel getTextPanel() {
        return textPanel;
    }

    public VideoShareOptions getVideoShareOptions() {
        return videoShareOptions;
    }

    /** The texts the image token dialog shows; none: the token's. */
    public ShareContentInfo getImageTokenShareInfo() {
        return imageTokenShareInfo;
    }

    /** A copy for one channel's share: changes to it do not reach this content. */
    public ShareContent2 copyShareContent() {
        // Assigns all 32 fields one by one. A field added to the class must also be added here, or
        // copies will come back with it null.
        ShareContent2 copy = new ShareContent2();
        // Fields are copied by reference, not cloned. The Bitmap, the bitmaps list, the panel
        // extra JSONObject, the dialogs and the callback are the same objects in both. Only
        // reassigning a field on the copy stays local to it.
        copy.image = image;
        copy.hiddenImageUrl = hiddenImageUrl;
        copy.imageUrl = imageUrl;
        copy.qrcodeImageUrl = qrcodeImageUrl;
        copy.targetUrl = targetUrl;
        copy.title = title;
        copy.videoUrl = videoUrl;
        copy.text = text;
        copy.shareContentType = shareContentType;
        copy.originShareContentType = originShareContentType;
        copy.extraInfo = extraInfo;
        copy.channel = channel;
        copy.shareStrategy = shareStrategy;
        // Copies share this callback, so events from each channel's copy reach the same listener.
        copy.eventCallback = eventCallback;
        copy.shareId = shareId;
        copy.panelKey = panelKey;
        copy.panelExtra = panelExtra;
        copy.panelSource = panelSource;
        copy.tokenInfo = tokenInfo;
        copy.videoPath = videoPath;
        copy.imagePath = imagePath;
        copy.fileName = fileName;
        copy.filePath = filePath;
        copy.audioUrl = audioUrl;
        copy.bitmaps = bitmaps;
        copy.downloadProgressDialog = downloadProgressDialog;
        copy.progressView = progressView;
        copy.channelPanel = channelPanel;
        copy.imageTokenShareInfo = imageTokenShareInfo;
        copy.videoPanel = videoPanel;
        copy.textPanel = textPanel;
        copy.videoShareOptions = videoShareOptions;
        return copy;
    }

    /**
     * Wraps one ShareContent2 created up front. Each setter writes straight into it and returns
     * the builder for chaining.
     */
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

        /**
         * The only way to set originShareContentType, and a later setContentType on the built
         * content does not touch it.
         */
        public Builder setOriginShareContentType(ShareContentType type) {
            content.originShareContentType = type;
            return this;
        }

        /**
         * The only setter for extraInfo. The object is stored as passed, and copies share it.
         */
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

        /**
         * Returns the same instance on every call, not a fresh one. A setter called after build
         * still changes the built content, and two build calls give one object.
         */
        public ShareContent2 build() {
            return content;
        }
    }
}
