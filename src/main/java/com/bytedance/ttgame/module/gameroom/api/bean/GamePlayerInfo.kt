/*
 * Carries one player's profile as Gson decodes it, each constructor parameter bound to the JSON
 * key named in its annotation; GameRoomInvitation and GameRoomStatus both hold values of this
 * type.
 */
package com.bytedance.ttgame.module.gameroom.api.bean

import com.google.gson.annotations.SerializedName

data class GamePlayerInfo(@SerializedName("role_id") var roleId: String,
                          @SerializedName("server_id") var serverId: Int,
                          @SerializedName("name") var name: String,
                          @SerializedName("avatar") var avatar: String,
                          @SerializedName("division") var division: String,
                          @SerializedName("division_icon") var divisionIcon: String,
                          @SerializedName("gender") var gender: Int,
                          @SerializedName("camp") var camp: Int,
                          @SerializedName("rank_str") var rankInfo: String,
                          @SerializedName("rank_icon") var rankIcon: String,
                          @SerializedName("rank_id") var rankId: Int
)
