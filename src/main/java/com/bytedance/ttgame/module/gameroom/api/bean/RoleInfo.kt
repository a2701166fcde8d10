/*
 * Describes one game role, bound by Gson to snake_case keys; serverId and loginTime stay Strings,
 * so callers must parse them before numeric use.
 */
package com.bytedance.ttgame.module.gameroom.api.bean

import com.google.gson.annotations.SerializedName

data class RoleInfo(
    @SerializedName("role_id")
    var roleId: String,  // 角色Id

    @SerializedName("role_name")
    var roleName: String,  // 角色名称

    @SerializedName("server_id")
    var serverId: String,  // 服务器Id

    @SerializedName("login_time")
    var loginTime: String  // 字符串时间戳 最近一次登入游戏的时间 单位毫秒
)
