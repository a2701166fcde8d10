package com.bytedance.ttgame.core.init

import android.content.Context
import com.ss.android.common.applog.AppLog

/** Runs once after analytics start-up: sends the events queued while the app was starting. */
class AppLogScheduledTask(private val context: Context) : Runnable {
    override fun run() {
        AppLog.flush()
    }
}
