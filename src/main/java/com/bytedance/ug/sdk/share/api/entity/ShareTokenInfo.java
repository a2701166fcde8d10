package com.bytedance.ug.sdk.share.api.entity;

import com.google.gson.annotations.SerializedName;

/** A share token: the dialog's texts and the token text that is copied. */
public class ShareTokenInfo extends ShareContentInfo {
    @SerializedName("token")
    private String token;

    public String getToken() {
        return token;
    }
}
