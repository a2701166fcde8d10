/*
 * Gson target for a reply with status_code, status_msg and a CertStateInfo payload, whose JSON
 * names differ from the field names.
 */
package com.bytedance.ttgame.sdk.module.account.usercenter.pojo;

import com.google.gson.annotations.SerializedName;

public class CertificationResponse {
    @SerializedName("status_code")
    public int code;
    @SerializedName("status_msg")
    public String message;

    @SerializedName("data")
    public CertStateInfo data;

}
