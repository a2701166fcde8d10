package com.bytedance.ttgame.main.constant

/** Values shared across the SDK's start. */
object RocketConstant {
    /** When the application attached, in milliseconds; 0 until then. */
    @Volatile
    var applicationStartTime: Long = 0
}
