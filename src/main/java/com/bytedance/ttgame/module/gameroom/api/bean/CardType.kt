/*
 * Profile card style codes 1 to 3, kept as compile-time int constants in a companion object.
 */
package com.bytedance.ttgame.module.gameroom.api.bean

class CardType {
    companion object {
        //个人主页互动游戏卡片样式A
        const val PROFILE_GAME_STYLE_A = 1
        //个人主页互动游戏卡片样式B
        const val PROFILE_GAME_STYLE_B = 2
        //个人主页基础信息卡样式
        const val PROFILE_BASE_STYLE = 3
    }
}
