package com.bytedance.ttgame.channel.account.api;

import com.bytedance.ttgame.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

/** The gsdk server's channel login params: on code 0, data is what the channel login gets. */
public class ChannelLoginParamResponse extends BaseResponse {
    @SerializedName("data")
    public String data;
}
