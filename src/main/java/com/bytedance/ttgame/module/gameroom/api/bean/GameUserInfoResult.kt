/*
 * Has the same envelope shape as GameFriendListResult, but Gson decodes its data key into
 * UserInfo.
 */
package com.bytedance.ttgame.module.gameroom.api.bean

import com.google.gson.annotations.SerializedName

data class GameUserInfoResult(@SerializedName("code") var code: Int,
                              @SerializedName("data") var data: UserInfo,
                              @SerializedName("log_id") var logId: String,
                              @SerializedName("message") var message: String)
