/*
 * A Gson-mapped record of one bulletin, where each field takes the JSON key named in its
 * annotation. Gson sets only keys present in the JSON, so a missing key leaves a string or list
 * field null and a number field 0.
 */
package com.bytedance.ttgame.module.notice.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One bulletin as the notice backend returns it. The fields are public: the client reads them
 * directly.
 */
public class Notice {
    @SerializedName("announcement_id")
    public String announcementId;

    @SerializedName("language")
    public String language;

    @SerializedName("scene")
    public int scene;

    @SerializedName("title")
    public String title;

    @SerializedName("content")
    public String content;

    @SerializedName("target_url")
    public String targetUrl;

    @SerializedName("priority")
    public int priority;

    @SerializedName("image")
    public String image;

    @SerializedName("encoding")
    public String encoding;

    @SerializedName("button_text")
    public String buttonText;

    /**
     * start_time and expire_time are whole numbers read into long, which holds values beyond the
     * int range.
     */
    @SerializedName("start_time")
    public long startTime;

    @SerializedName("expire_time")
    public long expireTime;

    @SerializedName("times")
    public int times;

    @SerializedName("frequency")
    public int frequency;

    @SerializedName("stick")
    public int stick;

    @SerializedName("tab")
    public String tab;

    /**
     * image_info_json is held as an unparsed string; nothing in this class reads JSON out of it.
     */
    @SerializedName("image_info_json")
    public String imageInfoJson;

    /**
     * A JSON array of strings; null, not an empty list, when the key is absent, so check before
     * iterating.
     */
    @SerializedName("image_list")
    public List<String> imageList;

    @SerializedName("tab_label")
    public String tabLabel;

    @SerializedName("badge_switch")
    public int badgeSwitch;

    /**
     * extra is likewise raw text as the server sent it.
     */
    @SerializedName("extra")
    public String extra;

    /**
     * The getters return the same fields, which stay public and writable; a value changed through
     * the field is what the getter then returns.
     */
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
