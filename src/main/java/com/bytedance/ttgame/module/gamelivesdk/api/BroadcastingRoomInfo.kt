/*
 * Mutable live room details, with every field defaulting to an empty string.
 */
package com.bytedance.ttgame.module.gamelivesdk.api

data class BroadcastingRoomInfo
(
    var roomID: String = "",
    var coverURL: String = "",
    var title: String = "",
    var nickname: String = "",
    var avatarLarge: String = "",
    var avatarThumb: String = ""
)
