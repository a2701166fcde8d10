package com.bytedance.ttgame.module.gameinfo.api

import com.google.gson.annotations.SerializedName

/**
 * The server list by zone together with the player's roles.
 */
data class ServerRoleList(
    @SerializedName("zone_list") val serverList: List<ServerZone>?,
    @SerializedName("role_list") val roleList: List<Role>?
)
