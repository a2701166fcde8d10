package com.bytedance.ttgame.module.gameroom.api.bean

/**
 * Unknown is code 0; codes 1 to 5 name the concrete modes.
 */
enum class RoomModel(var roomModel: Int) {
    Unknown(0),  // 未知模式
    Matching(1), //  匹配模式
    Ranking(2), //  排位模式
    AIMode(3), // AI难度模式
    CustomClassicMode(4), // 自定义经典模式
    CustomBanPickMode(5) // 自定义Ban/Pick模式
}
