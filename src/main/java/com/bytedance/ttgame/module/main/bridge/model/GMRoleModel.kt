/*
 * Bridge-side role record built by transformRole; every field is nullable, so readers must handle
 * missing values.
 */
package com.bytedance.ttgame.module.main.bridge.model

data class GMRoleModel(

        val roleId: String?,

        val roleName: String?,

        val roleLevel: String?,

        val realServerId: Int?,

        val serverName: String?,

        val loginTime: Long?,

        val avatarUrl: String?,

        val job: String?,

        val extra: String?
)
