/*
 * Gson-mapped friend record. @SerializedName binds each property to its snake_case JSON key, so
 * renaming a Kotlin property does not change parsing.
 */
package com.bytedance.ttgame.module.gameroom.api.bean

import com.google.gson.annotations.SerializedName

/**
 * All properties have non-null types, but Gson does not enforce Kotlin nullability, so a key
 * missing from the JSON can still leave its property null.
 */
data class FriendInfo(
    @SerializedName("sdk_open_id")
    var sdkOpenId: String,
    @SerializedName("os")
    var os: String,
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
    var country: String,
    @SerializedName("is_active")
    var isActive: Int,
    @SerializedName("role_infos")
    var roleInfos: List<RoleInfo>
)
