package com.bytedance.ttgame.channel.account;

import com.google.gson.annotations.SerializedName;

/** The gsdk server's answer to a login: code 0 and the user's data, or an error code and message. */
public class SdkUserInfo {
    @SerializedName("code")
    private int code;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private UserSdkData data;
    private String ttLogId;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public UserSdkData getData() {
        return data;
    }

    public void setData(UserSdkData data) {
        this.data = data;
    }

    public String getTtLogId() {
        return ttLogId;
    }

    public void setTtLogId(String ttLogId) {
        this.ttLogId = ttLogId;
    }
}
