package com.bytedance.ttgame.module.gameinfo.api

import com.google.gson.annotations.SerializedName

/**
 * One game server as the server list returns it. The JSON keys are snake_case ("server_id"), which the server-list agent relies on.
 */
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
