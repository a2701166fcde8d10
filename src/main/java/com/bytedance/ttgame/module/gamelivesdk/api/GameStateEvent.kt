/*
 * Immutable-field record of one live-room or battle state change, handed to
 * IGameDataService.reportGameStateEvent. Callers build it through the companion factories, which
 * each fix eventType and fill only the fields that event uses. Every other field keeps its
 * constructor default: an empty string, a new empty audience list, or result -1. Because
 * audienceList is a MutableList reference, the object is not deeply immutable, and the list's
 * contents can change after construction.
 */
package com.bytedance.ttgame.module.gamelivesdk.api

data class GameStateEvent @JvmOverloads constructor(
    val eventType: EventType,
    val roomID: String,
    val owner_roleId: String,
    val owner_serverId: Int,
    val audienceList: MutableList<GameAudienceInfo> = mutableListOf(),
    val battleId: String = "",
    val room_extra: String = "",
    val pvp_type: String = "",
    val match_type: String = "",
    val result: Int = -1,
    val msg: String = ""
) {

    /**
     * Replaces the data-class default and leaves out pvp_type, match_type, result and msg, so logs
     * omit them. The generated equals and hashCode still compare all eleven fields.
     */
    override fun toString(): String {
        return "GameStateEvent(eventType=$eventType, roomID='$roomID', owner_roleId='$owner_roleId', " +
                "owner_serverId='$owner_serverId', audienceList=$audienceList, battleId='$battleId', " +
                "room_extra='$room_extra')"
    }

    companion object Event {

        fun createRoomEvent(
            roomID: String,
            owner_roleId: String,
            owner_serverId: Int,
            room_extra: String,
            result: Int,msg: String = ""
        ): GameStateEvent {
            // createRoomEvent is the only factory that sets room_extra, and it leaves the audience
            // list empty.
            return GameStateEvent(EventType.RoomCreate, roomID, owner_roleId, owner_serverId,room_extra = room_extra, result = result,msg = msg)
        }

        fun createJoinRoomEvent(
            roomID: String,
            owner_roleId: String,
            owner_serverId: Int,
            audienceInfo: GameAudienceInfo,
            result: Int,
            msg: String = ""
        ): GameStateEvent {
            // Wraps the single audience member in a new one-element list, so the caller's object
            // is shared but no caller list is.
            return GameStateEvent(
                eventType = EventType.JoinRoom,
                roomID = roomID,
                owner_roleId = owner_roleId,
                owner_serverId = owner_serverId,
                audienceList = mutableListOf(audienceInfo),
                result = result,
                msg = msg
            )
        }

        fun createLeaveRoomEvent(
            roomID: String,
            owner_roleId: String,
            owner_serverId: Int,
            audienceInfo: GameAudienceInfo
        ): GameStateEvent {
            // Unlike joining, leaving sets no result or msg, so result stays -1 and msg stays
            // empty.
            return GameStateEvent(
                eventType = EventType.LeaveRoom,
                roomID = roomID,
                owner_roleId = owner_roleId,
                owner_serverId = owner_serverId,
                audienceList = mutableListOf(audienceInfo)
            )
        }

        fun createRoomDisbandEvent(
            roomID: String,
            owner_roleId: String,
            owner_serverId: Int,
        ): GameStateEvent {
            // Only the room and owner identity are filled, so battleId is empty and the audience
            // list is a new empty one.
            return GameStateEvent(
                eventType = EventType.RoomDisband,
                roomID = roomID,
                owner_roleId = owner_roleId,
                owner_serverId = owner_serverId
            )
        }

        fun createGameStartEvent(
            roomID: String,
            owner_roleId: String,
            owner_serverId: Int,
            audienceList: MutableList<GameAudienceInfo>,
            battleId: String,
            pvpType: String,
            matchType: String,
        ): GameStateEvent {
            // createGameStartEvent is the only factory that sets pvp_type and match_type. It
            // stores the caller's list itself, so later edits to that list show up in this event.
            return GameStateEvent(
                EventType.GameStart,
                roomID,
                owner_roleId,
                owner_serverId,
                audienceList=audienceList,
                battleId = battleId,
                pvp_type = pvpType,
                match_type = matchType
            )
        }

        fun createGameWinEvent(
            roomID: String,
            owner_roleId: String,
            owner_serverId: Int,
            audienceList: MutableList<GameAudienceInfo>,
            battleId: String
        ): GameStateEvent {
            // createGameWinEvent and createGameLoseEvent differ only in eventType, and both leave
            // result at -1.
            return GameStateEvent(
                eventType = EventType.GameWin,
                roomID = roomID,
                owner_roleId = owner_roleId,
                owner_serverId = owner_serverId,
                audienceList = audienceList,
                battleId = battleId,
            )
        }

        fun createGameLoseEvent(
            roomID: String,
            owner_roleId: String,
            owner_serverId: Int,
            audienceList: MutableList<GameAudienceInfo>,
            battleId: String
        ): GameStateEvent {
            return GameStateEvent(
                eventType = EventType.GameLose,
                roomID = roomID,
                owner_roleId = owner_roleId,
                owner_serverId = owner_serverId,
                audienceList = audienceList,
                battleId = battleId,
            )
        }
    }

}
