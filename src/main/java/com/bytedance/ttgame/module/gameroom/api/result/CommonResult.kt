package com.bytedance.ttgame.module.gameroom.api.result

/**
 * Base of the game-room results: the outcome code (0 on success) and its message.
 */
open class CommonResult {
    var code: Int = 0

    var message: String? = null
}
