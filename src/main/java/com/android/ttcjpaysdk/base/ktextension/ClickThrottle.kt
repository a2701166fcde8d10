package com.android.ttcjpaysdk.base.ktextension

import android.os.Handler
import android.os.Looper

/**
 * The gate that setThrottledClick shares: a throttled click closes it, resetRunnable opens it
 * again after the interval.
 */
object ClickThrottle {
    @JvmField
    var enabled = true

    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    @JvmField
    val resetRunnable = Runnable { enabled = true }
}
