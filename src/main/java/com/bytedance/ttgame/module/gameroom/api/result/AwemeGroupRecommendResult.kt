/*
 * CommonResult subclass that adds a status flag, a group id and two counters, which default to
 * false, empty and 0.
 */
package com.bytedance.ttgame.module.gameroom.api.result

class AwemeGroupRecommendResult : CommonResult() {
    var groupStatus: Boolean = false

    /**
     * 抖音群id
     */
    var groupId: String = ""

    /**
     * 游戏在线人数
     */
    var playerNum: Int = 0

    /**
     * 游戏场次
     */
    var battleCount: Int = 0
}
