package com.bytedance.ttgame.module.gameinfo.api

import com.google.gson.annotations.SerializedName

/**
 * A tag shown on a server in the server list.
 */
data class ServerTag(
    @SerializedName("tag_value") val value: Int,
    @SerializedName("tag_name") val name: String
)
