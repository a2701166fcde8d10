package com.bytedance.ttgame.module.gameinfo.api

import com.google.gson.annotations.SerializedName

/**
 * Server-list models as the game-info service returns them; the JSON keys are snake_case
 * ("zone_list", "server_id"), which the server-list agent relies on.
 */
data class ServerTag(
    @SerializedName("tag_value") val value: Int,
    @SerializedName("tag_name") val name: String
)

data class ServerInfo(
    @SerializedName("server_id") val serverId: Int,
    @SerializedName("server_name") val serverName: String,
    @SerializedName("server_type") val serverType: Int,
    @SerializedName("server_entry") val entry: String,
    @SerializedName("ping_addr") val pingAddr: String,
    @SerializedName("ping_addr_list") val pingAddrList: List<String>,
    @SerializedName("op_status") val opStatus: Int,
    @SerializedName("real_server_id") val realServerId: Int,
    @SerializedName("is_merged") val isMerged: Boolean,
    @SerializedName("online_load") val onlineLoad: Int,
    @SerializedName("extra_info") val extraInfo: String,
    @SerializedName("merged_server_ids") val mergedServerIds: List<Int>,
    @SerializedName("role_list") val roleList: List<Role>,
    @SerializedName("tags") val tags: List<ServerTag>,
    @SerializedName("open_timestamp") val openTimestamp: Long,
    @SerializedName("extra_kv") val extraKV: Map<String, String>,
    @SerializedName("time") val time: Int
)

data class ServerZone(
    @SerializedName("zone_name") val name: String,
    @SerializedName("zone_id") val zoneId: Int,
    @SerializedName("channel_id") val channelId: String,
    @SerializedName("extra_info") val extraInfo: String,
    @SerializedName("extra_kv") val extraKV: Map<String, String>,
    @SerializedName("server_list") val serverList: List<ServerInfo>
)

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

data class ServerList(@SerializedName("zone_list") val zoneList: List<ServerZone>?)

data class RoleList(@SerializedName("role_list") val roleList: List<Role>?)

data class ServerRoleList(
    @SerializedName("zone_list") val serverList: List<ServerZone>?,
    @SerializedName("role_list") val roleList: List<Role>?
)
