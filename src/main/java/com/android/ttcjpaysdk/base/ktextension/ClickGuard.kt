/*
 * Keeps one process-wide enabled flag and delay in a companion object; the shared runnable sets
 * the flag back to true, and runs on the main thread when posted to the exposed main-looper
 * handler.
 */
package com.android.ttcjpaysdk.base.ktextension

import android.os.Handler
import android.os.Looper

/**
 * Global on/off switch with a configurable delay; ResetRunnable switches it back on.
 */
class ClickGuard {
    companion object {
        const val DEFAULT_DELAY = 500L

        private var enabled = true
        private var delayMillis = DEFAULT_DELAY

        fun setEnabled(enabled: Boolean) { this.enabled = enabled }
        fun isEnabled() = enabled

        fun setDelayMillis(delayMillis: Long) { this.delayMillis = delayMillis }
        fun getDelayMillis() = delayMillis

        fun getResetRunnable() = ResetRunnable
        fun getMainHandler() = mainHandler

        /**
         * One shared instance, so the same object can be passed to Handler.removeCallbacks to
         * cancel a pending reset.
         */
        private val ResetRunnable = Runnable {
            setEnabled(true)
        }
        private val mainHandler = Handler(Looper.getMainLooper())
    }
}
