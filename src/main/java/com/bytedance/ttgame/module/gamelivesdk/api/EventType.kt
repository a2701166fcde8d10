/*
 * Game event kinds, each exposing its integer code as value.
 */
package com.bytedance.ttgame.module.gamelivesdk.api

enum class EventType(val value: Int) {
    RoomCreate(1),
    JoinRoom(2),
    LeaveRoom(3),
    RoomDisband(4),
    GameStart(5),
    GameWin(6),
    GameLose(7)
}
