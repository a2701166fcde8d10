/*
 * Names five group kinds, each bound to a fixed integer code.
 */
package com.bytedance.ttgame.module.gameroom.api.bean

enum class GroupType(val type: Int) {

    Default(0),
    SameCityGroup(1),
    OfficialGroup(2),
    ClubGroup(3),
    BattleGroup(4)
}
