package com.bytedance.ug.sdk.share.impl.network.model;

import com.google.gson.annotations.SerializedName;

/** A token pattern and the address that answers tokens matching it. */
public class TokenRefluxInfo {
    @SerializedName("token")
    private String token;
    @SerializedName("reflux_url")
    private String reflexUrl;

    public String getToken() {
        return token;
    }

    public String getReflexUrl() {
        return reflexUrl;
    }
}
