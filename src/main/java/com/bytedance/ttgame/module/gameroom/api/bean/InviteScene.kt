/*
 * Invite scenes, each paired with the integer held in scene.
 */
package com.bytedance.ttgame.module.gameroom.api.bean

enum class InviteScene(val scene: Int) {
    GameInvite(1),
    CampInvite(2),
    PublicRecruitment(3) // 公开招募，未邀请情况下
}
