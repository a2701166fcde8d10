package com.bytedance.ttgame.channel.pay.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The pay server's reply to an order notice; data.need_re_notify asks for the notice to be sent
 * again later.
 */
public class NoticeServerResponse {
    @SerializedName("code")
    public int code;

    @SerializedName("message")
    public String message;

    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("need_re_notify")
        public boolean need_re_notify;
    }
}
