package com.bytedance.ug.sdk.share.api.entity;

import com.google.gson.annotations.SerializedName;

/** An image of a recognized share. */
public class ShareImage {
    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
