/*
 * Room states use non-contiguous codes, so ordinal never matches state.
 */
package com.bytedance.ttgame.module.gameroom.api.bean

enum class RoomState(val state: Int) {
    InTeam(1),
    Full(10),  // 组队房间（组满了）
    Matching(88),  // 匹配中
    End(99) // 房间结束
}
