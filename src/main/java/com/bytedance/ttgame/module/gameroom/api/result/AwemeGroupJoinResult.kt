/*
 * CommonResult subclass that adds a join-success flag, which defaults to false.
 */
package com.bytedance.ttgame.module.gameroom.api.result

class AwemeGroupJoinResult : CommonResult() {
    /**
     * 是否加群成功
     */
    var groupStatus: Boolean = false
}
