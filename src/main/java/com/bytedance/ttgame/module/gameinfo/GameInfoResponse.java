package com.bytedance.ttgame.module.gameinfo;

import com.bytedance.ttgame.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

/** Answer of the game-info requests: code, message and the list in data. */
public class GameInfoResponse<T> extends BaseResponse {
    @SerializedName("data")
    public T data;
}
