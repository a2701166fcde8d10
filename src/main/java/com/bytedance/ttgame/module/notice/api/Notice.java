package com.bytedance.ttgame.module.notice.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One bulletin as the notice backend returns it.
 */
public class Notice {
    @SerializedName("announcement_id")
    private String announcementId;

    @SerializedName("language")
    private String language;

    @SerializedName("scene")
    private int scene;

    @SerializedName("title")
    private String title;

    @SerializedName("content")
    private String content;

    @SerializedName("target_url")
    private String targetUrl;

    @SerializedName("priority")
    private int priority;

    @SerializedName("image")
    private String image;

    @SerializedName("encoding")
    private String encoding;

    @SerializedName("button_text")
    private String buttonText;

    @SerializedName("start_time")
    private long startTime;

    @SerializedName("expire_time")
    private long expireTime;

    @SerializedName("times")
    private int times;

    @SerializedName("frequency")
    private int frequency;

    @SerializedName("stick")
    private int stick;

    @SerializedName("tab")
    private String tab;

    @SerializedName("image_info_json")
    private String imageInfoJson;

    @SerializedName("image_list")
    private List<String> imageList;

    @SerializedName("tab_label")
    private String tabLabel;

    @SerializedName("badge_switch")
    private int badgeSwitch;

    @SerializedName("extra")
    private String extra;

    public String getAnnouncementId() {
        return announcementId;
    }

    public String getLanguage() {
        return language;
    }

    public int getScene() {
        return scene;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public int getPriority() {
        return priority;
    }

    public String getImage() {
        return image;
    }

    public String getEncoding() {
        return encoding;
    }

    public String getButtonText() {
        return buttonText;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public int getTimes() {
        return times;
    }

    public int getFrequency() {
        return frequency;
    }

    public int getStick() {
        return stick;
    }

    public String getTab() {
        return tab;
    }

    public String getImageInfoJson() {
        return imageInfoJson;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public String getTabLabel() {
        return tabLabel;
    }

    public int getBadgeSwitch() {
        return badgeSwitch;
    }

    public String getExtra() {
        return extra;
    }
}
