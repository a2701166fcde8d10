/*
 * CommonResult subclass that adds the created group's id, which is empty rather than null until it
 * is set.
 */
package com.bytedance.ttgame.module.gameroom.api.result

class AwemeGroupCreateResult : CommonResult() {

    var groupId: String = ""
}
