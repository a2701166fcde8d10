/*
 * Gson-mapped friend list plus has_more, cursor and user_status_permission values, each bound to
 * its JSON key through @SerializedName.
 */
package com.bytedance.ttgame.module.gameroom.api.bean

import com.google.gson.annotations.SerializedName

data class FriendList(
    @SerializedName("list")
    var list: List<FriendInfo>,
    @SerializedName("has_more")
    var hasMore: Boolean,
    @SerializedName("cursor")
    var cursor: String,
    @SerializedName("user_status_permission")
    var userStatusPermission :Int
)
