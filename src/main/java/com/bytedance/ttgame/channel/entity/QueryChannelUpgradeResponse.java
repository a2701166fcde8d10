package com.bytedance.ttgame.channel.entity;

import com.bytedance.ttgame.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

/** The channel upgrade query's answer; data is what the channel reads its upgrade from. */
public class QueryChannelUpgradeResponse extends BaseResponse {
    @SerializedName("data")
    public Object data;
}
