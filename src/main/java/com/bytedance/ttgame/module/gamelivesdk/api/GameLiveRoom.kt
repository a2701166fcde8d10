/*
 * As a data class, equals and hashCode compare all six fields.
 */
package com.bytedance.ttgame.module.gamelivesdk.api

data class GameLiveRoom(
    val roomID: String,
    val coverURL: String,
    val title: String,
    val onlineNumber: Int,
    val nickName: String,
    val avatar: String
)
