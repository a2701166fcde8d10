package com.bytedance.ug.sdk.share.api.entity;

import com.google.gson.annotations.SerializedName;

/** The texts a token share dialog shows: title, the token text, tips. */
public class ShareContentInfo {
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String content;
    @SerializedName("tips")
    private String tips;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTips() {
        return tips;
    }
}
