/*
 * Describes one chat group read from JSON; groupType is a raw Int rather than GroupType, so any
 * integer code decodes.
 */
package com.bytedance.ttgame.module.gameroom.api.bean

import com.google.gson.annotations.SerializedName

data class IMGroupInfo(@SerializedName("group_id") var groupId: String,
                       @SerializedName("group_name") var groupName: String,
                       @SerializedName("group_type") var groupType: Int,
                       @SerializedName("club_id") var clubId: String
)
