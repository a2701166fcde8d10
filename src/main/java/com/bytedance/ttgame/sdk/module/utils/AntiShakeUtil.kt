package com.bytedance.ttgame.sdk.module.utils

import android.os.SystemClock

/** Drops a repeated tap: a call within [MIN_INTERVAL_MS] of the previous accepted one. */
object AntiShakeUtil {
    private const val MIN_INTERVAL_MS = 500L
    private var lastClickTime = 0L

    @JvmStatic
    @Synchronized
    fun isFastDoubleClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime != 0L && now - lastClickTime < MIN_INTERVAL_MS) {
            return true
        }
        lastClickTime = now
        return false
    }
}
