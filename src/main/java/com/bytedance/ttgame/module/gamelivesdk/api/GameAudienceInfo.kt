/*
 * Identifies an audience role. The role id defaults to empty, and the server id must be given.
 */
package com.bytedance.ttgame.module.gamelivesdk.api

data class GameAudienceInfo
constructor(
        val audience_roleId: String = "",//观众角色 id
    val audience_serverId: Int//观众角色所在服务器 id
) {
    override fun toString(): String {
        // The output quotes the server id even though it is an Int.
        return "GameAudienceInfo(audience_roleId='$audience_roleId', audience_serverId='$audience_serverId')"
    }
}
