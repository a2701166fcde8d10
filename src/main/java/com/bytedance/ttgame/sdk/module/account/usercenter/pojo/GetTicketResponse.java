/*
 * Gson target for a ticket reply that carries a message and a data object holding one openid
 * string.
 */
package com.bytedance.ttgame.sdk.module.account.usercenter.pojo;

import com.google.gson.annotations.SerializedName;

public class GetTicketResponse {

    @SerializedName("data")
    public GetTicketData data;
    @SerializedName("message")
    public String message;

    public static class GetTicketData {
        @SerializedName("openid")
        public String openid;
    }
}
