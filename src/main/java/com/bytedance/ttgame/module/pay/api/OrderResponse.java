package com.bytedance.ttgame.module.pay.api;

import com.bytedance.ttgame.base.GSDKError;
import com.google.gson.annotations.SerializedName;

/**
 * The backend's reply to creating an order: code and message, the order's pay info as it came
 * (encrypted) and as decrypted, and the error set when it could not be read.
 */
public class OrderResponse {
    @SerializedName("code")
    public int code;

    @SerializedName("message")
    public String msg;

    @SerializedName("data")
    public String encryptMessage;

    public transient String payInfo;

    public transient GSDKError gsdkError;

    /** Code 0 is success. */
    public boolean isSuccess() {
        return code == 0;
    }

    public OrderResponse setCode(int code) {
        this.code = code;
        return this;
    }

    public OrderResponse setMessage(String msg) {
        this.msg = msg;
        return this;
    }
}
