/*
 * Holds the mini app attached to a short-video share as four plain strings: id, title, URL and
 * description. The setters store values as given, without checks. Each field stays null until set,
 * and a later call replaces it.
 */
package com.bytedance.ttgame.module.share.api.entity;

/**
 * The mini app attached to a short-video share.
 */
public class TTDYMicroAppInfo {
    private String appId;
    private String appTitle;
    private String appUrl;
    private String description;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
