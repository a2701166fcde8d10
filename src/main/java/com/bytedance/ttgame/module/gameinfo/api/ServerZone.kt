package com.bytedance.ttgame.module.gameinfo.api

import com.google.gson.annotations.SerializedName

/**
 * A zone of the server list and its servers.
 */
data class ServerZone(
    @SerializedName("zone_name") val name: String,
    @SerializedName("zone_id") val zoneId: Int,
    @SerializedName("channel_id") val channelId: String,
    @SerializedName("extra_info") val extraInfo: String,
    @SerializedName("extra_kv") val extraKV: Map<String, String>,
    @SerializedName("server_list") val serverList: List<ServerInfo>
)
