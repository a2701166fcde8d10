/*
 * Holds one decoded response, with Gson mapping the JSON keys code, data, log_id and message onto
 * its four properties.
 */
package com.bytedance.ttgame.module.gameroom.api.bean

import com.google.gson.annotations.SerializedName

data class GameFriendListResult(@SerializedName("code") var code: Int,
                                @SerializedName("data") var data: FriendList,
                                @SerializedName("log_id") var logId: String,
                                @SerializedName("message") var message: String)
