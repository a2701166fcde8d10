package com.bytedance.thanos.hunter.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Server reply to an entry-info upload: code 0 or 1 is success, anything else a failure that
 * message explains. Local failures use Integer.MIN_VALUE (bad input) and -Integer.MAX_VALUE
 * (network or parse).
 */
public class UploadEntryInfosResponse {
    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;

    public UploadEntryInfosResponse() {
    }

    public UploadEntryInfosResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
