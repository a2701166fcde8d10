package com.bytedance.ttgame.module.gameroom.api.bean

/**
 * Relation is the code stored in InvitePlayer.playerRelation; codes start at 1.
 */
enum class PlayerRelation(val relation: Int) {
    AweFriend(1),  // 互相关注
    GameFriend(2),  // 好友 双方同意
    RecommendPlayer(3) // 推荐好友
}
