/*
 * Holds one candidate player for an invite list, with each property bound by Gson to the
 * snake_case JSON key in its SerializedName. The key rank fills division, and rank_icon fills
 * divisionIcon, so renaming a property leaves its JSON key unchanged.
 */
package com.bytedance.ttgame.module.gameroom.api.bean

import com.google.gson.annotations.SerializedName

/**
 * Every property is a var, so a parsed instance can be edited in place.
 */
data class InvitePlayer(
    @SerializedName("open_id")
    var openId: String,

    @SerializedName("role_id")
    var roleId: String,

    @SerializedName("server_id")
    var serverId: Int,

    @SerializedName("name")
    var name: String,

    @SerializedName("avatar")
    var avatar: String,

    @SerializedName("rank")
    var division: String,

    @SerializedName("rank_icon")
    var divisionIcon: String,

    @SerializedName("reason")
    var reason: String, // 可邀请的理由

    @SerializedName("tags")
    var tags: List<Int>,

    @SerializedName("relationship_type")
    var playerRelation: Int, // PlayerRelation

    @SerializedName("online_type")
    var onlineType: Int, // 0 在线 1 离线

    @SerializedName("distance")
    var distance: Int, // 返回米

    @SerializedName("can_rank")
    var canRank: Boolean, // false不可邀请

    @SerializedName("gender")
    var gender: Int
)
