/*
 * Holds a user's profile, with each property bound by Gson to a snake_case JSON key. sdkOpenId and
 * openId come from separate keys, and os stays a plain String rather than an enum.
 */
package com.bytedance.ttgame.module.gameroom.api.bean

import com.google.gson.annotations.SerializedName

data class UserInfo(
    @SerializedName("sdk_open_id")
    var sdkOpenId: String,

    @SerializedName("os")
    var os: String,  // 客户端设备类型 ANDROID 、IOS

    @SerializedName("open_id")
    var openId: String,

    @SerializedName("nickname")
    var nickname: String,

    @SerializedName("avatar")
    var avatar: String,

    @SerializedName("gender")
    var gender: Int,

    @SerializedName("city")
    var city: String,

    @SerializedName("province")
    var province: String,

    @SerializedName("country")
    var country: String
)
