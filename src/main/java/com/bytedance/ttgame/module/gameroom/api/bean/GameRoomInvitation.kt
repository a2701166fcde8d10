/*
 * Pairs an inviter and an invitee profile with integer scene, relation and time fields that Gson
 * reads from JSON.
 */
package com.bytedance.ttgame.module.gameroom.api.bean

import com.google.gson.annotations.SerializedName

class GameRoomInvitation(@SerializedName("inviter") var inviterInfo: GamePlayerInfo,
                         @SerializedName("invitee") var inviteeInfo: GamePlayerInfo,
                         @SerializedName("invite_scene") var inviteScene: Int,
                         @SerializedName("player_relation") var friendType: Int,
                         @SerializedName("invite_time") var inviteTime: Int
)
