/*
 * Gson shape of a third-party auth reply: a message plus a nested data object carrying tickets, a
 * code, an error code, a description with its link and a captcha.
 */
package com.bytedance.sdk.open.douyin.auth.entity;

import com.google.gson.annotations.SerializedName;

public class ThirdPartyAuthResponse{

    @SerializedName("data")
    public ThirdPartyAuthData data;

    @SerializedName("message")
    public String message;


    /**
     * Static nested so Gson can create it without an instance of the outer response.
     */
    public static  class ThirdPartyAuthData{
        @SerializedName("verify_ticket")
        public String verifyTicket;

        @SerializedName("error_code")
        public int errorCode;

        @SerializedName("ticket")
        public String ticket;

        @SerializedName("code")
        public String code;

        @SerializedName("description")
        public String description;

        @SerializedName("desc_url")
        public String descUrl;

        @SerializedName("captcha")
        public String captcha;
    }
}
