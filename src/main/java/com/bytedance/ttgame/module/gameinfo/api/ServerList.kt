package com.bytedance.ttgame.module.gameinfo.api

import com.google.gson.annotations.SerializedName

/**
 * The server list, by zone.
 */
data class ServerList(@SerializedName("zone_list") val zoneList: List<ServerZone>?)
