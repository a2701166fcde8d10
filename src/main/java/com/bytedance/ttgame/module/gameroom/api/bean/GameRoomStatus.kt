/*
 * Takes room state and head counts in its constructor, while every other field starts at a default
 * and is set afterwards.
 */
package com.bytedance.ttgame.module.gameroom.api.bean

class GameRoomStatus(var roomState: RoomState,
                     var totalNum: Int,
                     var currentNum: Int,
                     var createTime: Int) {
    var linkId: String? = null
    var fingerprint: String? = null
    var roomModel: RoomModel = RoomModel.Matching
    var roomModelText: String = ""
    var rankInterval: String? = null
    /**
     * Starts as an empty list but is nullable, so readers must handle both null and empty.
     */
    var gamePlayerInfos: List<GamePlayerInfo>? = ArrayList()

}
