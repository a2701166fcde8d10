package com.bytedance.ttgame.module.cdkey.api;

import com.google.gson.annotations.SerializedName;

/**
 * The backend's reply to a gift-code exchange; the agent hands it on as JSON.
 */
public class CDkeyExchangeResult {
    @SerializedName("code")
    public int code;

    @SerializedName("message")
    public String message;
}
