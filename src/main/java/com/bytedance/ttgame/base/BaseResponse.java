package com.bytedance.ttgame.base;

import com.google.gson.annotations.SerializedName;

/**
 * The common part of the backend's JSON answers: code (0 is success) and message.
 */
public class BaseResponse {
    @SerializedName("code")
    public int code;

    @SerializedName("message")
    public String message;

    public boolean isSuccess() {
        return code == 0;
    }
}
