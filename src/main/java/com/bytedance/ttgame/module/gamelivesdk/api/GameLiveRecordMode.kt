package com.bytedance.ttgame.module.gamelivesdk.api

/**
 * value has no val, so the numbers 1 and 2 aren't readable later.
 */
enum class GameLiveRecordMode constructor(value: Int) {
    MODE_RECORD_SCREEN(1),  // 基于录屏的模式
    MODE_RECORD_PUSH_STREAM(2) // 基于推流的模式
}
