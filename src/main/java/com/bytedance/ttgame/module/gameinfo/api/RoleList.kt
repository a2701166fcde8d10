package com.bytedance.ttgame.module.gameinfo.api

import com.google.gson.annotations.SerializedName

/**
 * The player's roles.
 */
data class RoleList(@SerializedName("role_list") val roleList: List<Role>?)
