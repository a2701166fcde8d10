/*
 * Holds the content of a Weibo share: title, description, target URL, local image path and
 * thumbnail URL, each a plain field with a getter and setter and no checks on its value.
 */
package com.bytedance.ug.sdk.share.channel.weibo.model;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 微博分享内容封装
 */
public class WeiboShareParams {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Every field stays null until its setter is called.
     */
    private String title;
    private String description;
    private String targetUrl;
    /**
     * These two fields are public, so callers can write them directly or through their setters,
     * and both routes change the same value.
     */
    public String imagePath;
    public String thumbUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
}
