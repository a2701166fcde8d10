package com.bytedance.ttgame.module.gameinfo.api

import com.google.gson.annotations.SerializedName

/**
 * One of the player's roles.
 */
data class Role(
    @SerializedName("role_id") val roleId: String,
    @SerializedName("role_name") val name: String,
    @SerializedName("role_level") val level: String,
    @SerializedName("real_server_id") val realServerId: Int,
    @SerializedName("server_name") val serverName: String,
    @SerializedName("login_time") val loginTime: Long,
    @SerializedName("avatar_url") val avatarUrl: String,
    @SerializedName("job") val job: String,
    @SerializedName("extra") val extra: String
)
