/*
 * Immutable description of one share element with an id, title, subtitle and enabled flag; its
 * display text prefers the title.
 */
package com.bytedance.ug.sdk.share.impl.model;

import android.text.TextUtils;

/**
 * 分享元素信息
 */
public class ShareItemInfo {

    private String id;

    private String title;

    private String subtitle;

    private boolean enabled;

    public ShareItemInfo(String id, String title, String subtitle, boolean enabled) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.enabled = enabled;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getId() {
        return id;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Falls back from title to subtitle to an empty string, so a null title with subtitle "Hi"
     * yields "Hi", and the result is never null.
     */
    public String getDisplayText() {
        if (!TextUtils.isEmpty(title)) {
            return title;
        }

        if (!TextUtils.isEmpty(subtitle)) {
            return subtitle;
        }

        return "";
    }
}
