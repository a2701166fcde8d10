/*
 * Holds a share recognized from a token, filled from JSON by Gson using the key in each field's
 * SerializedName. There are no setters, so every value comes from deserialization and the getters
 * only read it.
 */
package com.bytedance.ug.sdk.share.api.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A share recognized from a token: what the recognize dialog shows and where it leads. */
public class ShareContent3 {
    /**
     * Gson leaves an absent int at its default, so a missing token_type reads as 0.
     */
    @SerializedName("token_type")
    private int tokenType;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("button_text")
    private String buttonText;
    /**
     * Filled from the open_url key and returned by getDetailUrl.
     */
    @SerializedName("open_url")
    private String detailUrl;
    /**
     * Kept as sent, and nothing here checks it against the size of imageList.
     */
    @SerializedName("pic_cnt")
    private int picCount;
    @SerializedName("pics")
    private List<ShareImage> imageList;
    /**
     * Null when the JSON has no share_user_info object, because Gson leaves absent fields unset.
     */
    @SerializedName("share_user_info")
    private UserInfo userInfo;

    public int getTokenType() {
        return tokenType;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public int getPicCount() {
        return picCount;
    }

    public List<ShareImage> getImageList() {
        return imageList;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /** Who shared it. */
    public static class UserInfo {
        @SerializedName("name")
        private String name;
        @SerializedName("profile_url")
        private String profileUrl;

        public String getName() {
            return name;
        }

        public String getProfileUrl() {
            return profileUrl;
        }
    }
}
