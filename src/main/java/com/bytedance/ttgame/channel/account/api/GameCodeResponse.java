package com.bytedance.ttgame.channel.account.api;

import com.bytedance.ttgame.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

/** The gsdk server's game code answer: on code 0, data holds the code. */
public class GameCodeResponse extends BaseResponse {
    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("game_code")
        public String gameCode;
        @SerializedName("open_id")
        public String openId;
    }
}
